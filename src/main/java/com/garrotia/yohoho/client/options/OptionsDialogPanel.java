/*
 * Assembles the options dialog's content: a tab strip holding the about, chat, sound, video and
 * mute-list panels in that order, with a close button below it that issues "dismiss_dialog". Each
 * tab gets the shared padding border and a translated title.
 */
package com.garrotia.yohoho.client.options;

import com.samskivert.swing.c9;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Handles easy access to all the various options for the client.
 */
public class OptionsDialogPanel extends JPanel
{
    public OptionsDialogPanel (YoClientContext ctx)
    {
        this.ctx = ctx;
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setLayout(new BorderLayout());

        // add our various tabs of options
        addTab("m.about", new AboutPanel(ctx));
        addTab("m.chat", new ChatOptionsPanel(ctx));
        addTab("m.sound", new SoundOptionsPanel(ctx));
        addTab("m.video", new DisplayOptionsPanel(ctx));
        addTab("m.mutelist", new MuteListPanel(ctx));
        add(_tabs, BorderLayout.CENTER);

        JPanel butrow = c9.a();
        butrow.add(UiFactory.clientGeneral.createButton("m.close", "dismiss_dialog"));
        butrow.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        add(butrow, BorderLayout.SOUTH);
    }

    @Override // documentation inherited
    public void doLayout ()
    {
        super.doLayout();
        // The panel style is reapplied to the tabs after every layout pass, not only once at
        // construction.
        UiFactory.applyPanelStyle(_tabs);
    }

    protected void addTab (String label, JComponent tab)
    {
        tab.setBorder(BorderUtil.getPaddingBorder());
        // A key such as "m.chat" is translated through _msgs.c to become the visible tab title.
        _tabs.add(_msgs.c(label), tab);
    }

    protected YoClientContext ctx;

    protected JTabbedPane _tabs = new JTabbedPane();
    protected a8 _msgs = UiFactory.clientGeneral.getMessages();
}
