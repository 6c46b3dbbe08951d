/*
 * Shows who is aboard a vessel, grouped into one column per activity, and lets the player order
 * others into a different activity. updateDutiers runs on each change to the vessel's dutierInfo
 * set and on refreshVessel: it buckets usernames into sorted lists in dutiersByActivity, keyed by
 * activity, and each RatingColumn takes the list for its own rating type and empties it after
 * showing it. There is a column for each RATING_GROUP_A entry plus one for -1, and a column with
 * no names hides itself. Pressing a name opens a menu whose items send an order through the vessel
 * service and show a confirmation message.
 */
package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.ScrollablePanel;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.HashIntMap;
import com.samskivert.util.SortableArrayList;
import com.samskivert.util.hw;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.rating.data.RatingConstants;
import com.garrotia.yohoho.rating.util.RatingUtil;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.vessel.data.VesselOccupantInfo;
import com.garrotia.yohoho.swing.TransparentScrollPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Displays a list of Dutiers from a VesselObject dutierInfo DSet.
 */
public class DutierPanel extends VesselPanel
    implements SetListener, RatingConstants
{
    public DutierPanel (YoClientContext ctx, boolean titled)
    {
        super(ctx);
        setLayout(new BorderLayout());
        setBackground((Color)UIManager.getColor("AttentionPanel.background"));

        c8 listLayout = new c8(c9.b,
                c9.c, 5, c9.i);
        ScrollablePanel listPanel           =
                new ScrollablePanel(listLayout) {
                // Each scroll step moves 15 pixels, whatever the rows' heights.
                @Override
                public int getScrollableUnitIncrement (
                        Rectangle visibleRect, int orientation, int direction)
                {
                    return 15;
                } };

        // The list is sized to the viewport's width; with the horizontal bar turned off below,
        // scrolling stays vertical.
        listPanel.setTracksViewportWidth(true);
        listPanel.setOpaque(false);
        listPanel.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));

        // create the rating columns from the count of the rating groups
        for (int ii = 0; ii < (dutierRows.length - 1); ii++) {
            // dutierRows and popupListener are field initializers, so both are set before this
            // body runs. The loop stops one short of the array, whose length is
            // RATING_GROUP_A.length + 1, leaving the last slot for the -1 column.
            dutierRows[ii] = new RatingColumn(
                    ctx, RatingConstants.RATING_GROUP_A[ii],
                    popupListener);
        }
        // The last column takes -1, the activity the code treats as idle.
        dutierRows[dutierRows.length - 1] = new RatingColumn(
                ctx, (byte) -1, popupListener);

        hw.a(dutierRows);
        for (int ii = 0; ii < dutierRows.length; ii++) {
            listPanel.add(dutierRows[ii]);
        }

        // Show title if requested
        if (titled) {
            JLabel titleLabel = UiFactory.seaVessel.
                    createTranslatedLabel("m.vesocc_title",
                            JLabel.CENTER);
            titleLabel.setForeground(Color.black);
            titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            add(titleLabel, BorderLayout.NORTH);
        }
        TransparentScrollPane scrollPane =
                new TransparentScrollPane(listPanel);
        // The list width follows the viewport, so no horizontal bar is needed.
        scrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Fixed at 130 by 130 pixels whatever the column contents; the scroll pane takes any overflow.
     */
    @Override // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(130, 130);
    }

    /**
     * Columns are rebuilt only when a vessel object is present, since updateDutiers reads its
     * dutierInfo set.
     */
    @Override // documentation inherited
    protected void refreshVessel ()
    {
        super.refreshVessel();
        if (vesselObject != null) {
            updateDutiers();
        }
    }

    /**
     * Emptying the map drops lists built for the previous vessel, so their names can't carry over
     * into the next one.
     */
    @Override // documentation inherited
    protected void removeVesselListener ()
    {
        super.removeVesselListener();

        dutiersByActivity.clear();
    }

    /**
     * Handle entryAdded event.
     */
    public void entryAdded (EntryAddedEvent event)
    {
        // Only the dutierInfo set matters here; any add, update or remove rebuilds every column
        // from the whole set.
        if (event.getName().equals("dutierInfo")) {
            updateDutiers();
        }
    }

    /**
     * Handle entryUpdated event.
     */
    public void entryUpdated (EntryUpdatedEvent event)
    {
        if (event.getName().equals("dutierInfo")) {
            updateDutiers();
        }
    }

    /**
     * Handle entryRemoved event.
     */
    public void entryRemoved (EntryRemovedEvent event)
    {
        if (event.getName().equals("dutierInfo")) {
            updateDutiers();
        }
    }

    /**
     * Update the displayed dutier list based on the vessel's
     * dutierInfo DSet.
     */
    protected void updateDutiers ()
    {
        // sort the usernames into lists based on activity
        for (Iterator iter = vesselObject.dutierInfo.entries(); iter.hasNext(); ) {
            // Each entry of dutierInfo is read as a VesselOccupantInfo and bucketed by its
            // activity.
            VesselOccupantInfo info = (VesselOccupantInfo)iter.next();
            int activity = info.activity;
            String username = info.username;

            // special case: an idle player at the helm is listed under
            // activity 4 while a battle is active
            if (activity == -1 &&
                    username.equals(vesselObject.helm)) {
                BattleObject bobj =
                        context.getSeaDirector().getBattleController().getBattleObject();
                // A missing battle object or an inactive battle leaves the activity at -1.
                if (bobj != null && bobj.isBattleActive()) {
                    activity = 4;
                }
            }

            // A list is created the first time its activity appears and then kept in the map
            // across updates.
            SortableArrayList list =
                (SortableArrayList)dutiersByActivity.get(activity);
            if (list == null) {
                list = new SortableArrayList();
                dutiersByActivity.put(activity, list);
            }
            // insertSorted places each name in sorted position, so every column shows its names in
            // order.
            list.insertSorted(username);
        }

        // Iterate through visible rows and fill them in with appropriate
        //  lists of dutiers.
        for (int ii=0; ii < dutierRows.length; ii++) {
            // An activity with nobody in it gives null here, which hides the column; otherwise
            // setDutiers empties the list it was given.
            List list = (List)dutiersByActivity.get(dutierRows[ii].ratingType);
            dutierRows[ii].setDutiers(context, list);
        }

        // Refreshes the panel so columns that appeared, vanished or changed are laid out and drawn
        // again.
        SwingUtil.refresh(this);
    }

    /**
     * Picks an icon from the puzzles set: -1 uses index 7, and any other type is looked up in
     * RATING_ORDER, so it must be a valid index there.
     */
    protected static Icon getRatingIcon (YoClientContext ctx, int ratingType)
    {
        int iconIdx;
        if (ratingType == -1) {
            iconIdx = 7;
        } else {
            iconIdx = RatingConstants.RATING_ORDER[ratingType];
        }
        return ctx.getIconManager().getIcon("puzzles", iconIdx);
    }

    /**
     * Display a popup menu with the appropriate actions on the UsernameLabel
     * that received the click.
     */
    protected void showPopupMenu (MouseEvent event)
    {
        // bail if the player is not on a sailing vessel
        if (!context.getSeaDirector().isOnVessel()) {
            // Orders are offered only while the player is aboard a vessel.
            return;
        }

        // In this class popupListener is attached only to the columns' name labels, so the source
        // is a JLabel whose text is the username.
        JLabel label = (JLabel)event.getComponent();
        String username = label.getText();

        // bail if it's you
        if (context.getUsername().equals(username)) {
            // No menu opens for the player's own name.
            return;
        }

        // bail if the player doesn't have an active occupant info record
        VesselOccupantInfo info = (VesselOccupantInfo)
                vesselObject.dutierInfo.get(username);
        // The name may have left the dutierInfo set since the column was drawn.
        if (info == null) {
            return;
        }

        JPopupMenu menu = new JPopupMenu();

        // The first item is the heading naming the player; refusing to be armed keeps it from
        // highlighting like a choice.
        JMenuItem item = new JMenuItem(
                context.xlate("sea.vessel",
                        a8.b(
                                "m.order", username))) {
            @Override
            public void setArmed (boolean s)
            {
                // don't allow this to be armed
                super.setArmed(false);
            }
        };
        menu.add(item);

        // each activity gets an item, disabled if it's the current one
        menu.add(createOrderItem(
                (byte) 2, info
        ));
        // Each createOrderItem call adds one activity choice.
        menu.add(createOrderItem(
                (byte) 6, info
        ));
        menu.add(createOrderItem(
                (byte) 3, info
        ));
        // These two choices appear only for a name made of one capital letter followed by 1 to 11
        // lower-case letters: "Bob" gets them, "bob" and "Bob2" do not.
        if (username.matches("^[A-Z][a-z]{1,11}$")) {
            menu.add(createOrderItem(
                    (byte) 5, info
            ));
            menu.add(createOrderItem(
                    (byte) 4, info
            ));
        }

        UiFactory ui = UiFactory.clientGeneral;
        UiFactory.applyPanelStyle(menu);
        // show the menu above and to the left of the click
        Dimension d = menu.getPreferredSize();
        // Offsetting by the menu's size puts its bottom-right corner at the click: a click at (50,
        // 20) with a 120 by 80 menu shows it at (-70, -60) from the label's origin.
        menu.show(label, event.getX() - d.width, event.getY() - d.height);
    }

    /**
     * Builds a menu item for one activity, labeled and iconed by its rating type. It is disabled
     * when the occupant already has that activity; otherwise choosing it sends the order for that
     * username and shows a confirmation right away, without waiting for the reply.
     */
    protected JMenuItem createOrderItem (
            final byte ratingType, VesselOccupantInfo info)
    {
        JMenuItem item = new JMenuItem(context.xlate("client.rating",
                        "m." + RatingUtil.getRatingName(ratingType)));
        item.setIcon(getRatingIcon(context, ratingType));
        if (info.activity == ratingType) {
            item.setEnabled(false);
        } else {
            // Copied into a final local so the listener can use it; the name is fixed when the
            // menu is built.
            final String name = info.username;
            item.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent e)
                {
                    vesselObject.vesselService.order(context.getClient(),
                        name, ratingType,
                        new RequestReporter(context, "sea.vessel"));
                    context.showMessage("sea.vessel",
                        a8.a(
                            "m.did_order",
                            a8.d(name),
                            a8.c("client.rating",
                                "m." + RatingUtil.getRatingName(
                                        ratingType))));
                }
            });

        }
        return item;
    }

    /** Dutier display for a particular rating type. */
    protected static class RatingColumn extends JPanel
            implements Comparable
    {
        /**
         * The activity whose names this column shows, -1 for idle, and the key it is filled from
         * in dutiersByActivity.
         */
        public byte ratingType;

        public RatingColumn (YoClientContext ctx, byte ratType,
                MouseListener ml)
        {
            // Kept so every name label created later gets the same listener.
            mouseListener = ml;

            c9 layout = new db(c9.c);
            layout.b(c9.i);
            setLayout(layout);

            // Columns start hidden and appear only once setDutiers gives them names.
            setVisible(false);
            this.ratingType = ratType;

            String tip;
            // The -1 column takes its tooltip from the vessel bundle; the others use their rating
            // name's message.
            if (ratType == -1) {
                tip = ctx.xlate("sea.vessel", "t.lazers");
            } else {
                tip = UiFactory.clientRating.getMessages().get(
                        "m."+RatingUtil.getRatingName(ratType));
            }

            JLabel label = new JLabel(getRatingIcon(ctx, ratType));
            label.setToolTipText(tip);
            add(label, c9.a);

            // Name labels go in this inner panel, apart from the icon label.
            labelPanel = new JPanel(
                    new c8(c9.c, c9.c, 0, c9.g));
            add(labelPanel);

            UiFactory ui = UiFactory.clientGeneral;
            UiFactory.applyPanelStyle(this);
        }

        /** Fill the RatingColumn with dutiers from a list.
        * Populates the label collection precisely as needed to
        * have one label per list entry.
        */
        public void setDutiers (YoClientContext ctx, List dutiers)
        {
            // An empty or null list hides the column but leaves its labels in place for the next
            // call to reuse.
            if (dutiers == null || dutiers.isEmpty()) {
                setVisible(false);
                return;
            }
            else {
                int numDutiers = dutiers.size();
                // labels is a pool that only grows; its first labelsShowing entries are the ones
                // now in labelPanel.
                int labelsShowing = labelPanel.getComponentCount();

                // make more labels if we don't have enough
                int nn = numDutiers - labels.size();
                // With 3 pooled labels and 5 names, nn is 2 and two labels are made; with more
                // pooled labels than names, nn is negative and the loop does nothing.
                for (int ii = 0; ii < nn; ii++) {
                    JLabel label = new JLabel();
                    UiFactory ui = UiFactory.clientGeneral;
                    UiFactory.applyPanelStyle(label);
                    label.addMouseListener(mouseListener);
                    labels.add(label);
                }

                // add or recycle enough labels for dutiers
                for (int ii = 0; ii < numDutiers; ii++) {
                    // Every label in use gets its text, but only those past the ones already
                    // showing are added to the panel.
                    JLabel label = (JLabel) labels.get(ii);
                    label.setText((String)(dutiers.get(ii)));
                    if (ii >= labelsShowing) {
                        labelPanel.add(label);
                    }
                }

                // remove leftover labels if we don't need them
                for (int ii = labelsShowing - 1; ii >= numDutiers; ii--) {
                    // Extras are removed from the end: with 3 labels showing and 2 names, index 2
                    // is removed and 2 remain.
                    labelPanel.remove(ii);
                }
                setVisible(true);
                // Empties the caller's list, the one held in dutiersByActivity, so the next update
                // refills it from scratch instead of adding to the old names.
                dutiers.clear();
                return;
            }
        }

        // for sort by rating
        public int compareTo (Object o)
        {
            // Subtracts this column's order from the other's, so the column with the higher rating
            // order sorts first: orders 2 and 5 put the 5 column ahead.
            return RatingUtil.getRatingOrder(
                    ((RatingColumn)o).ratingType) -
                    RatingUtil.getRatingOrder(ratingType);
        }

        /**
         * Pooled name labels, each already carrying the mouse listener.
         */
        protected ArrayList labels = new ArrayList();
        protected JPanel labelPanel;
        protected MouseListener mouseListener;
    }

    /**
     * A press of any mouse button on a name label opens the order menu.
     */
    protected MouseListener popupListener = new MouseAdapter() {
        @Override
        public void mousePressed (MouseEvent event)
        {
            showPopupMenu(event);
        }
    };

    /** our rating columns. */
    protected RatingColumn [] dutierRows = 
            new RatingColumn[RatingConstants.RATING_GROUP_A.length + 1];
    
    /** a set of lists of usernames for each possible dutier activity. */
    protected HashIntMap dutiersByActivity = new HashIntMap();
}
