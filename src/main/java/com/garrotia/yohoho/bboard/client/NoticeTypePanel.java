package com.garrotia.yohoho.bboard.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.gh;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.bboard.data.Notice;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.swing.BorderedBox;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Displays all notices of a single type.
 */
class NoticeTypePanel extends JPanel
{
    public NoticeTypePanel (BBoardPanel owner, Notice notice)
    {
        super(new BorderLayout());
        _owner = owner;
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        // add the notice type label at the top
        c9 layout = new db(c9.c, c9.g);
        layout.b(c9.j);
        JPanel header = new JPanel(layout);
        header.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));
        String label = notice.getNoticeTypeName();
        header.add(UiFactory.clientGeneral.createTranslatedLabel(label, 2),
                   c9.a);
        // The fine-print key is the type name key with "_fine" appended; for example "m.crew"
        // becomes "m.crew_fine".
        gh ctl = UiFactory.clientGeneral.createTranslatedCenteredText(
                label + "_fine", 0);
        ctl.a(4);
        header.add(ctl);

        // add it to the header adorned with rules
        c8 headlay = new c8(c9.b, c9.c, 0, c9.g);
        JPanel headbox = new JPanel(headlay);
        headbox.add(header);
        headbox.add(new BorderedBox());
        add(headbox, BorderLayout.NORTH);

        // add a vertical box to hold the notices of this type
        c8 box =
            new c8(c9.b, c9.c, 5, c9.g);
        noticeBox = new JPanel(box);
        add(noticeBox, BorderLayout.CENTER);

        // if the notice type has any class-specific controls, add them at the bottom
        JComponent controls = notice.createClassControls(owner.context);
        if (controls != null) {
            controls.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
            add(controls, BorderLayout.SOUTH);
        }

        // apply our initial style
        UiFactory.applyPanelStyle(this);
    }

    public void addNotice (Notice notice)
    {
        NoticeItemPanel panel = new NoticeItemPanel(_owner, notice);

        // insert the panel into the box at the appropriate position
        int ncount = noticeBox.getComponentCount(), ii = 0;
        // The new item goes after every notice with an equal or earlier timestamp. Items stay in
        // ascending time order, and equal times keep arrival order. Inserting 20 into 10, 20, 20,
        // 30 gives index 3.
        for (; ii < ncount; ii++) {
            // The box must hold only NoticeItemPanel children, or this cast fails.
            NoticeItemPanel opanel = (NoticeItemPanel)noticeBox.getComponent(ii);
            if (opanel.getNotice().compareTo(notice) <= 0) {
                continue;
            }
            break;
        }
        noticeBox.add(panel, ii);

        // alternate backgrounds on the listed items
        refreshStriping();
    }

    public void removeNotice (Notice notice)
    {
        // remove any matching notice from our notice list display
        int ncount = noticeBox.getComponentCount();
        for (int ii = 0; ii < ncount; ii++) {
            NoticeItemPanel opanel = (NoticeItemPanel)noticeBox.getComponent(ii);
            // Matching uses Notice.equals, so any instance with the same noticeId matches,
            // including the old entry from a removal event. Only the first match is removed.
            if (notice.equals(opanel.getNotice())) {
                noticeBox.remove(ii);
                refreshStriping();
                return;
            }
        }
    }

    protected void refreshStriping ()
    {
        // first make sure all of our backgrounds are properly de-opacified
        UiFactory.applyPanelStyle(noticeBox);

        // now color every-other box
        Color bgcolor = UIManager.getColor("LightPanel.backgroundAlt");
        // Every row is reset above, so after an insert or removal a row now at an odd index loses
        // its old stripe. Even indices are striped: with 5 items, rows 0, 2 and 4.
        int ncount = noticeBox.getComponentCount();
        for (int ii = 0; ii < ncount; ii += 2) {
            NoticeItemPanel panel = (NoticeItemPanel) noticeBox.getComponent(ii);
            panel.setOpaque(true);
            panel.setBackground(bgcolor);
        }
        SwingUtil.refresh(noticeBox);
    }

    /**
     * This overrides JPanel.removeAll and empties only the notice box. The header and class
     * controls stay.
     */
    public void removeAll ()
    {
        // remove any existing notices from our notice list display
        for (int ii = noticeBox.getComponentCount() - 1; ii >= 0; ii--) {
            noticeBox.remove(ii);
        }
        SwingUtil.refresh(noticeBox);
    }

    /** Used to flow our notices. */
    protected JPanel noticeBox;

    /** Our parent. */
    private final BBoardPanel _owner;
}
