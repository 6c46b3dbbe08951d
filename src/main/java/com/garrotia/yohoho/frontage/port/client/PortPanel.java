package com.garrotia.yohoho.frontage.port.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.ScrollablePanel;
import com.samskivert.util.ArrayIntSet;
import com.garrotia.media.image.cu;
import com.garrotia.media.m2;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.SceneControllerPanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.YoSceneController;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.vessel.client.VesselIcons;
import com.garrotia.yohoho.sea.vessel.data.VesselDeed;
import com.garrotia.yohoho.sea.vessel.data.VesselDossier;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.swing.BorderedBox;
import com.garrotia.yohoho.swing.CloseButton;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays an interface allowing the user to choose some sort of passage
 * to somewhere else.
 */
public class PortPanel extends SceneControllerPanel
{
    /** The bundle to use for our translatable strings. */
    public static String bundlePath = "frontage.port";

    /** The port constructor. We get ya ready fer da possibly displays! */
    public PortPanel (PortController ctrl, YoClientContext ctx)
    {
        super(ctrl);

        // save our context for later
        context = ctx;

        // our layout is vertical
        setLayout(new c8(c9.c, c9.c, 0, c9.f));

        // create a factory
        factory = new UiFactory(ctx, bundlePath, "general");

        // initially, we're fetching vessels
        statusLabel = factory.createTranslatedText("m.fetching_vessels", 2);
        statusLabel.a(true);
        statusLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        statusLabel.setFont(UiFactory.getSerifFont(2));

        // wrap a close button around it
        JPanel hbox = c9.a(c9.c, c9.g);
        hbox.add(statusLabel);
        hbox.add(new CloseButton(ctx, PortController.EXIT), c9.a);
        hbox.add(new Spacer(0, 0), c9.a);
        add(hbox, c9.a);

        // then the list of vessels and ferries, which will scroll
        c8 listLayout =
            new c8(c9.b, c9.c, 5, c9.i);
        ScrollablePanel scroller = new ScrollablePanel(listLayout) {
            @Override
            public int getScrollableUnitIncrement (Rectangle visibleRect, 
                int orientation, int direction)
            {
                // Vertical scrolling moves 50 pixels per unit; horizontal scrolling keeps the
                // default increment.
                if (orientation == SwingConstants.VERTICAL) {
                    return 50;    
                }
                return super.getScrollableUnitIncrement(visibleRect, 
                    orientation, direction);
            }
        };
        scroller.setTracksViewportWidth(true);
        scroller.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // if the player is stranded... don't know what to do about that
        scroller.add(strandedLabel =
                     factory.createTranslatedText("m.stranded", 1));
        // Hidden until updateStrandedVisibility finds both the vessel and ferry lists empty.
        strandedLabel.setVisible(false);

        // start with our vessel list
        scroller.add(boardableHeader = createHeader("m.boardable"));

        // create the vessel display
        vesselList = new JList();
        styleList(vesselList);
        vesselList.setCellRenderer(new VesselRenderer(ctx, factory));
        scroller.add(vesselList);

        // handle changes in selection to issue commands to board
        vesselList.addListSelectionListener(
                new ListSelectionListener() {
            public void valueChanged (ListSelectionEvent e) {
                // Ignores events while the selection is still changing, so a drag sends at most
                // one command.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                VesselDossier vd = (VesselDossier)vesselList.getSelectedValue();
                if (vd != null) {
                    // Disables both lists at once so a second pick cannot send another command;
                    // reset() enables them again if boarding or the ferry fails.
                    setControlsEnabled(false); // we no longer care
                    // The dossier's recon, not the dossier, is the action argument; the controller
                    // casts it to VesselRecon.
                    controllerOf(PortPanel.this).a(
                            vesselList, PortController.ENTER_VESSEL, vd.recon);
                }
            }
        });

        // move on to the ferry list
        scroller.add(ferriesHeader = createHeader("m.ferries"));

        // create the ferry display
        ferryList = new JList();
        styleList(ferryList);
        ferryList.setCellRenderer(new FerryRenderer(ctx, factory));
        scroller.add(ferryList);

        // add a selection listener for the ferry list as well
        ferryList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged (ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                IslandSummary island = (IslandSummary) ferryList.getSelectedValue();
                if (island != null) {
                    setControlsEnabled(false); // we no longer care
                    // The IslandSummary itself is the action argument; the controller casts it
                    // back to IslandSummary.
                    sceneControllerOf(PortPanel.this).a(
                        ferryList, PortController.FERRY, island);
                }
            }
        });

        // finally we list up the vessels the user cannot board
        scroller.add(othersHeader = createHeader("m.others"));

        // create the vessel display
        othersList = new JList();
        styleList(othersList);
        othersList.setCellRenderer(new VesselRenderer(ctx, factory));
        scroller.add(othersList);
        // Shown but disabled, with no selection listener, so these vessels cannot be boarded from
        // here.
        othersList.setEnabled(false);

        // wrap the whole shebang in a pretty box and add it to our layout
        JComponent scrollBox = new m2(scroller);
        scrollBox.setBorder(FrameBorders.goldBoxOut);
        UiFactory.applyPanelStyle(scrollBox);
        add(scrollBox);

        // then the locate and back buttons
        JPanel buttonPanel = c9.c(c9.f);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        buttonPanel.add(factory.createButton("m.locate_vessels", PortController.LOCATE_VESSELS));
        buttonPanel.add(factory.createButton("m.back_to_scene", PortController.EXIT));
        add(buttonPanel, c9.a);
    }

    /**
     * Enable or disable the controls.
     */
    protected void setControlsEnabled (boolean onOrOff)
    {
        // othersList is never touched here; it stays disabled.
        ferryList.setEnabled(onOrOff);
        vesselList.setEnabled(onOrOff);
    }

    /**
     * Resets this panel to its initial state.
     */
    public void reset ()
    {
        // clearSelection fires selection events, but both listeners skip a null selection, so no
        // command is sent again.
        setControlsEnabled(true);
        ferryList.clearSelection();
        vesselList.clearSelection();
    }

    /**
     * Creates a layered header for the given translatable text.
     */
    protected JPanel createHeader (String text)
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new Spacer(15, 5), BorderLayout.WEST);
        gh label = factory.createTranslatedText(text, 2);
        label.setFont(UiFactory.getSerifFont(2));
        label.a(true);
        label.a(2);
        panel.add(label, BorderLayout.CENTER);
        panel.add(new BorderedBox(), BorderLayout.SOUTH);
        // Headers start hidden; setVessels and setFerries show each one only when its list has
        // entries.
        panel.setVisible(false);
        return panel;
    }

    /**
     * Configures the layout, selection mode and selection colors of a list.
     */
    protected void styleList (JList list)
    {
        // A visible row count of 0 with HORIZONTAL_WRAP makes the list wrap cells by its width
        // rather than by a fixed row count.
        list.setVisibleRowCount(0);
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectionBackground(
            UIManager.getColor("PortPanel.vesselSelBackground"));
        list.setSelectionForeground(
            UIManager.getColor("PortPanel.vesselSelForeground"));
    }

    /**
     * Prepares the controls for the addition of the supplied vessels.
     */
    public void setVessels (VesselDossier[] vessels)
    {
        // separate our vessels into boardable vessels and others
        ArrayList boardable = new ArrayList(),
                  others = new ArrayList();
        // vessels must be non-null; each dossier goes into exactly one of the two lists, decided
        // by canBoard on its recon.
        for (int ii = 0; ii < vessels.length; ii++) {
            (canBoard(vessels[ii].recon) ? boardable : others).add(vessels[ii]);
        }

        // update the boardable list and header
        vesselList.setListData(boardable.toArray());
        boardableHeader.setVisible(boardable.size() > 0);

        // and update the others list and header
        othersList.setListData(others.toArray());
        othersHeader.setVisible(others.size() > 0);

        // finally update our status line
        IslandObject isobj = context.getIslandDirector().getIslandObject();
        // Without an island object the status line keeps its current text, initially
        // "m.fetching_vessels".
        if (isobj != null) {
            String msg = a8.b("m.port_header", isobj.summary.name);
            statusLabel.a(context.translate(bundlePath, msg));
        }
    }

    /**
     * Returns true if this user can board that vessel, false if
     * they cannot.
     */
    protected boolean canBoard (VesselRecon recon)
    {
        // Owned vessels can be boarded by the user's crew, their jobbing crew, or anyone when
        // recon.type is 6; crewless ones (ownerId 0) need a held deed for that vesselId, and no
        // deeds means no boarding.
        YoUserObject user = context.getUserObject();

        // if the vessel is crewless...
        if (recon.ownerId == 0) {
            // determine if it's owned by the user (deed)
            ArrayIntSet deeds =
                            VesselDeed.heldDeeds(user.inventory);
            return ((deeds != null) && deeds.contains(recon.vesselId));

        } else {
            // the user can board vessels owned by the crew
            // they are currently associated with
            return ((user.crewId == recon.ownerId) ||
                (user.jobbingCrewId == recon.ownerId) ||
                (recon.type == 6));
        }
    }

    /**
     * Prepares the controls for the addition of the supplied ferry
     * rides.
     */
    public void setFerries (IslandSummary[] ferries)
    {
        // update both the header and the island list
        ferryList.setListData(ferries);
        // Unlike setVessels, the array is used as is without splitting; ferries must be non-null.
        ferriesHeader.setVisible(ferries.length > 0);
    }

    /**
     * Check if there's actually anything to board (in the user's
     * jurisdiction, otherwise we're stranded.
     */
    public void updateStrandedVisibility ()
    {
        // othersList is not counted, so vessels the user cannot board do not hide the stranded
        // note.
        strandedLabel.setVisible((vesselList.getModel().getSize() == 0) &&
            (ferryList.getModel().getSize() == 0));
    }

    /**
     * Get the border for a cell, depending on whether it's selected
     * or not.
     */
    protected static Border getCellBorder (JList list, boolean selected)
    {
        // Built once from the first list passed in, then shared by every list and both renderers;
        // later lists' selection colours do not change it.
        if (selectedBorder == null) {
            selectedBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(list.getSelectionForeground()),
                BorderFactory.createEmptyBorder(3, 3, 3, 3));
        }
        return selected ? selectedBorder : plainBorder;
    }

    /**
     * Apply the appropriate colors to a cell component.
     */
    protected static void applyCellColors (JComponent itm, JList list, boolean selected)
    {
        if (selected) {
            itm.setBackground(list.getSelectionBackground());
            itm.setForeground(list.getSelectionForeground());
        } else {
            itm.setBackground(list.getBackground());
            itm.setForeground(list.getForeground());
        }
        // Opaque so the background set above is actually painted.
        itm.setOpaque(true);
    }

    /**
     * A ListCellRenderer for vessels
     */
    protected static class VesselRenderer extends JPanel
            implements ListCellRenderer
    {
        public VesselRenderer (YoClientContext ctx, UiFactory factory)
        {
            context = ctx;
            this.factory = factory;
            whiskIcon = context.getIconManager().a("whisk", 0);

            setLayout(new db(c9.c, c9.e, 5, c9.f));

            // use a fixed width for the vessel icon
            iconLabel = new JLabel() {
                @Override
                public Dimension getPreferredSize () {
                    Dimension size = super.getPreferredSize();
                    // The icon column is fixed at 94 pixels wide so names line up across rows; the
                    // height follows the icon.
                    size.width = 94;
                    return size;
                }
            };
            add(iconLabel, c9.a);

            // prepare the vbox
            nameLabel = this.factory.createLabel(1);
            nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
            crewLabel = this.factory.createLabel(0);
            crewLabel.setHorizontalAlignment(SwingConstants.LEFT);
            statusLabel = this.factory.createLabel(0);
            statusLabel.setHorizontalAlignment(SwingConstants.LEFT);

            infoBox = c9.c(3);
            infoBox.add(nameLabel, c9.a);
            infoBox.add(crewLabel, c9.a);
            infoBox.add(statusLabel, c9.a);
            UiFactory.applyPanelStyle(infoBox);
            add(infoBox);

            // add the portrait placeholder
            portrait = new Spacer(61, 40);
            add(portrait, c9.a);
        }

        // documentation inherited from interface ListCellRenderer
        public Component getListCellRendererComponent (
            JList list, Object value, int index, boolean isSelected, boolean hasFocus)
        {
            // Only VesselDossier values may reach this renderer; anything else throws
            // ClassCastException.
            VesselDossier dossier = (VesselDossier)value;
            nameLabel.setText(dossier.recon.name);
            String msg = "m.pirates";
            // Modes 3 and 2 choose other keys; any other mode keeps "m.pirates".
            switch (dossier.mode) {
            case 3:
                msg = "m.in_battle";
                break;
            case 2:
                msg = "m.at_sea";
                break;
            }

            // now tokenize that message
            msg = context.j().a(PortPanel.bundlePath).a(msg, dossier.crewsize);
            // The status is blank only when mode is 0 and crewsize is zero or less.
            if ((dossier.crewsize <= 0) && (dossier.mode == 0)) {
                statusLabel.setText("");
            } else {
                statusLabel.setText(msg);
            }
            nameLabel.setIcon((dossier.mode == 0) ? null : whiskIcon);

            // set the crew name
            if (dossier.recon.crew.equals("")) {
                // A null crew would already have thrown NullPointerException on the equals call
                // above.
                crewLabel.setText(context.translate(PortPanel.bundlePath, "m.crewless_vessel"));
            } else {
                crewLabel.setText(dossier.recon.crew);
            }

            // update the color based on the contents of the layers
            Color ccol = Color.black;
            cu[][] tiles = VesselIcons.tilesFor(context, dossier.recon);
            if (tiles != null) {
                // The crew label takes the colour of the first tile, and stays black when there
                // are no tiles.
                ccol = tiles[0][0].a();
            }
            crewLabel.setForeground(ccol);

            // set the icon
            Icon icon = (Icon) iconCache.get(dossier.recon.name);
            // Cached by vessel name, not id, so vessels sharing a name share the first one's icon;
            // the cache grows with each distinct name.
            if (icon == null) {
                iconCache.put(dossier.recon.name,
                    icon = VesselIcons.iconFor(context, dossier.recon, true));
            }
            iconLabel.setIcon(icon);

            // set colors and style according to selection state
            applyCellColors(this, list, isSelected);
            // crewLabel and statusLabel are left out, so crewLabel keeps the tile colour set
            // above.
            applyCellColors(iconLabel, list, isSelected);
            applyCellColors(nameLabel, list, isSelected);
            applyCellColors(portrait, list, isSelected);
            applyCellColors(infoBox, list, isSelected);

            // set the border
            this.setBorder(getCellBorder(list, isSelected));

            // The same panel is returned for every cell and only painted, so every piece of state
            // it shows must be set on each call.
            return this;
        }

        // documentation inherited
        public Dimension getPreferredSize ()
        {
            Dimension size = super.getPreferredSize();
            // Fixed cell width of 290 pixels; with HORIZONTAL_WRAP this sets how many cells fit on
            // a row.
            size.width = 290;
            return size;
        }

        protected HashMap iconCache = new HashMap();

        protected YoClientContext context;

        protected UiFactory factory;

        protected JLabel nameLabel, iconLabel, crewLabel;
        protected JLabel statusLabel;
        protected Spacer portrait;

        protected Icon whiskIcon;

        protected JPanel infoBox;
    }

    /**
     * A ListCellRenderer for ferries
     */
    protected static class FerryRenderer extends JPanel
            implements ListCellRenderer
    {
        public FerryRenderer (YoClientContext ctx, UiFactory factory)
        {
            context = ctx;
            this.factory = factory;

            // the layout is a 3-column grid
            setLayout(new GridLayout(1, 3, 5, 0));

            // the icon
            iconLabel = new JLabel();
            iconLabel.setIcon(context.getIconManager().a("ferry", 0));
            add(iconLabel);

            // destination text
            destinationLabel = this.factory.createTranslatedLabel("m.ferry_to", 1);
            destinationLabel.setIcon(context.getIconManager().a("whisk", 0));
            destinationLabel.setHorizontalAlignment(SwingConstants.LEFT);

            // the island name
            nameLabel = this.factory.createPlainLabel("", 1);
            nameLabel.setHorizontalAlignment(SwingConstants.LEFT);

            // and put together the box panel
            boxPanel = c9.c(2);
            boxPanel.add(destinationLabel, c9.a);
            boxPanel.add(nameLabel, c9.a);
            UiFactory.applyPanelStyle(boxPanel);
            add(boxPanel);

            // A filler expands to fill extra space
            add(new Spacer(1, 1));

            UiFactory.applyPanelStyle(this);
        }

        // documentation inherited
        public Dimension getPreferredSize ()
        {
            Dimension size = super.getPreferredSize();
            // Same 290-pixel width as VesselRenderer, so both lists wrap alike.
            size.width = 290;
            return size;
        }

        // documentation inherited from interface ListCellRenderer
        public Component getListCellRendererComponent (
            JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
        {
            IslandSummary isle = (IslandSummary) value;
            // Only the name changes per cell; the icons and destination text are fixed at
            // construction.
            nameLabel.setText(isle.name);

            // now style and oook.
            applyCellColors(this, list, isSelected);
            applyCellColors(iconLabel, list, isSelected);
            applyCellColors(boxPanel, list, isSelected);
            applyCellColors(nameLabel, list, isSelected);
            this.setBorder(getCellBorder(list, isSelected));

            return this;
        }

        protected YoClientContext context;

        protected UiFactory factory;

        protected JPanel boxPanel;

        protected JLabel iconLabel, nameLabel, destinationLabel;
    }

    /**
     * Helper method to return the scene controller of the specified
     * panel.
     */
    protected static YoSceneController controllerOf (PortPanel v)
    {
        return v.controller;
    }

    /**
     * Returns the same controller field as controllerOf.
     */
    protected static YoSceneController sceneControllerOf (PortPanel v)
    {
        return v.controller;
    }

    protected YoClientContext context;

    protected UiFactory factory;

    protected gh statusLabel, strandedLabel;

    protected JPanel boardableHeader;
    protected JList vesselList;
    protected JPanel othersHeader;
    protected JList othersList;
    protected JPanel ferriesHeader;
    protected JList ferryList;

    protected static Border selectedBorder;
    /**
     * 4 pixels on each side equals the selected border's 1-pixel line plus 3 pixels of padding, so
     * a cell keeps its size when selected.
     */
    protected static Border plainBorder =
        BorderFactory.createEmptyBorder(4, 4, 4, 4);
}
