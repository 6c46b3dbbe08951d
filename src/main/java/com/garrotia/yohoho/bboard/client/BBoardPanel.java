package com.garrotia.yohoho.bboard.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.kb;
import com.samskivert.swing.ScrollablePanel;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.m2;
import com.garrotia.yohoho.bboard.data.Notice;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.util.PirateUtil;
import com.garrotia.yohoho.crew.data.CrewJobNotice;
import com.garrotia.yohoho.sea.vessel.data.NavyJobNotice;
import com.garrotia.yohoho.sea.vessel.data.TrainingJobNotice;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * Displays the notices posted on a notice board, grouped by type.
 */
public class BBoardPanel extends kb
{
    public BBoardPanel (YoClientContext ctx)
    {
        context = ctx;
        setLayout(new BorderLayout());
        ((BBoardController)a).init(context, this);

        // create a scrolling container to hold our notice list
        noticeList = new ScrollablePanel() {
            // we grow and shrink with our viewport
            public boolean getScrollableTracksViewportWidth () { return true; }
        };
        noticeList.setLayout(new c8(c9.b, c9.c, 5, c9.g));
        m2 box =
            new m2(noticeList);
        add(box, BorderLayout.CENTER);

        // create default notice panels in the order we want them to appear
        createTypePanel(new TrainingJobNotice());
        createTypePanel(new NavyJobNotice());
        createTypePanel(new CrewJobNotice());

        // apply our initial style
        UiFactory.applyPanelStyle(this);
    }

    // documentation inherited
    public ah a ()
    {
        return new BBoardController();
    }

    public void addNotify ()
    {
        super.addNotify();
        // Paired with removeNotify, so the activity is reported only while the panel is displayed.
        PirateUtil.sendActivity(context, (short) 3);
    }

    @Override
    public void removeNotify ()
    {
        super.removeNotify();
        PirateUtil.sendActivity(context, (short) -1);
    }

    public void addNotice (Notice notice)
    {
        // if we're supposed to filter this notice out, do so
        if (isFilteredOut(notice)) {
            // Filtered notices get no item and may not create a type panel. A later removeNotice
            // for one finds no match and does nothing.
            return;
        }

        // make sure we have a panel for this notice
        String type = notice.getNoticeType();
        NoticeTypePanel panel = (NoticeTypePanel)_panelsByType.get(type);
        if (panel == null) {
            // A type other than the three defaults gets its panel when its first notice arrives.
            // That panel is appended after the defaults.
            panel = createTypePanel(notice);
        }

        // and add this notice to the panel
        panel.addNotice(notice);
    }

    public void removeNotice (Notice notice)
    {
        // Removing a notice whose type has no panel is a no-op.
        NoticeTypePanel panel = (NoticeTypePanel)_panelsByType.get(notice.getNoticeType());
        if (panel != null) {
            panel.removeNotice(notice);
        }
    }

    public void clearNotices ()
    {
        // Only the items are removed. Type panels and their map entries stay, so headers remain
        // and later notices reuse them.
        for (Iterator iter = _panelsByType.values().iterator(); iter.hasNext(); ) {
            ((NoticeTypePanel)iter.next()).removeAll();
        }
    }

    protected NoticeTypePanel createTypePanel (Notice notice)
    {
        NoticeTypePanel panel = new NoticeTypePanel(this, notice);
        // The map holds one panel per getNoticeType string. addNotice calls this only when that
        // type has no entry yet.
        _panelsByType.put(notice.getNoticeType(), panel);
        noticeList.add(panel);
        SwingUtil.refresh(noticeList);
        return panel;
    }

    /**
     * Only CrewJobNotice instances are ever filtered, decided by their officerName.
     */
    protected boolean isFilteredOut (Notice notice)
    {
        // filter out crew notices posted by certain officers
        return (notice instanceof CrewJobNotice) &&
            context.getChatDirectorService().a(((CrewJobNotice)notice).officerName);
    }

    /** The client context. */
    protected YoClientContext context;

    /** Holds our per-type notice panels. */
    protected JPanel noticeList;

    /** A mapping from notice type identifier to the panel that displays it. */
    protected HashMap _panelsByType = new HashMap();
}
