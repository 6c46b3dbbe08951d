// Stand-in for the obfuscated samskivert ComboButtonBox: a row (or column) of image buttons choosing a combo box model's item.
package com.samskivert.swing;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.*;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ue extends JPanel implements ListDataListener
{
    public ue (int orientation, ComboBoxModel model) {
        super(orientation == SwingConstants.HORIZONTAL ? new db(c9.b, c9.f) : new c8(c9.b, c9.f));
        _model = model;
        model.addListDataListener(this);
        rebuild();
    }

    public void setEnabled (boolean enabled) {
        super.setEnabled(enabled);
        for (int ii = 0; ii < getComponentCount(); ii++) {
            getComponent(ii).setEnabled(enabled);
        }
    }

    public void contentsChanged (ListDataEvent event) {
        if (event.getIndex0() == -1) {
            select();
        } else {
            rebuild();
        }
    }

    public void intervalAdded (ListDataEvent event) { rebuild(); }

    public void intervalRemoved (ListDataEvent event) { rebuild(); }

    protected void rebuild () {
        removeAll();
        for (int ii = 0; ii < _model.getSize(); ii++) {
            final Object item = _model.getElementAt(ii);
            JLabel button = item instanceof Image ? new JLabel(new ImageIcon((Image)item)) :
                (item instanceof Icon ? new JLabel((Icon)item) : new JLabel(String.valueOf(item)));
            button.addMouseListener(new MouseAdapter() {
                public void mousePressed (MouseEvent event) {
                    if (isEnabled()) {
                        _model.setSelectedItem(item);
                    }
                }
            });
            button.setEnabled(isEnabled());
            add(button);
        }
        select();
        revalidate();
        repaint();
    }

    protected void select () {
        Object selected = _model.getSelectedItem();
        for (int ii = 0; ii < getComponentCount() && ii < _model.getSize(); ii++) {
            boolean on = selected != null && _model.getElementAt(ii) == selected;
            ((JComponent)getComponent(ii)).setBorder(
                BorderFactory.createLineBorder(on ? Color.black : getBackground(), 2));
        }
    }

    protected ComboBoxModel _model;
}
