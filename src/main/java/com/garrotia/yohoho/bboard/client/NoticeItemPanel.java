package com.garrotia.yohoho.bboard.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.garrotia.yohoho.bboard.data.Notice;
import com.garrotia.yohoho.client.UiFactory;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Displays a single notice along with its apply control.
 */
class NoticeItemPanel extends JPanel
{
    public NoticeItemPanel (BBoardPanel owner, Notice notice)
    {
        super(new db(c9.c, c9.g));

        _owner = owner;

        _notice = notice;

        // add some padding
        setBorder(BorderFactory.createEmptyBorder(3, 1, 3, 1));

        // create the description
        add(notice.createDescription(_owner.context));

        // use the notice's alternate apply control, or a standard apply button
        JComponent comp = notice.createAltApplyControl(_owner.context);
        // Null means this notice uses the standard button. The button carries the notice as its
        // argument so the controller can read it back.
        if (comp == null) {
            JButton button = UiFactory.clientGeneral.createButton(
                "m.apply", BBoardController.APPLY, notice);
            comp = button;
            // The whisk icon is set only on the standard button, never on an alternate control.
            if (notice.applyWhisks()) {
                button.setIcon(_owner.context.getIconManager().a("whisk", 0));
            }
        }
        add(comp, c9.a);
    }

    public Notice getNotice ()
    {
        return _notice;
    }

    protected Notice _notice;

    /** Our parent. */
    private final BBoardPanel _owner;
}
