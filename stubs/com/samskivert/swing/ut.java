// Stand-in for the obfuscated samskivert CollapsiblePanel: a trigger button that shows and hides a content panel.
package com.samskivert.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ut extends JPanel implements ActionListener
{
    public ut () { setLayout(_layout); }

    /** Sets the button that toggles the content and the icons it shows when collapsed and expanded. */
    public void a (AbstractButton trigger, Icon collapsed, Icon expanded) {
        if (a != null) {
            a.removeActionListener(this);
        }
        a = trigger;
        a.addActionListener(this);
        _upIcon = collapsed;
        _downIcon = expanded;
    }

    /** Sets the gap between the trigger row and the content; a negative gap tucks the content under it. */
    public void a (int gap) { _layout.a(gap); }

    /** Puts in the trigger row and the content, collapsed. */
    public void a (JComponent triggerRow, JPanel content) {
        removeAll();
        add(triggerRow, c9.a);
        add(_content = content);
        setCollapsed(true);
    }

    public JPanel getContent () { return _content; }

    public JPanel d () { return getContent(); }

    public boolean isCollapsed () { return _content == null || !_content.isVisible(); }

    public void setCollapsed (boolean collapsed) {
        if (_content != null) {
            _content.setVisible(!collapsed);
        }
        if (a != null) {
            a.setIcon(collapsed ? _upIcon : _downIcon);
        }
        revalidate();
        repaint();
    }

    public void a (boolean collapsed) { setCollapsed(collapsed); }

    public void actionPerformed (ActionEvent event) { setCollapsed(!isCollapsed()); }

    /** The trigger button. */
    public AbstractButton a;
    protected Icon _upIcon, _downIcon;
    protected JPanel _content;
    protected c9 _layout = new c8(c9.b, c9.c, 5, c9.i);
}
