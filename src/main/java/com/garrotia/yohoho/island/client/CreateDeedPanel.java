/*
 * Lets the player pick a building type and orientation, a plot in the island scene and a name,
 * then asks the island scene service to create a deed. Adding the panel fetches the scene's plots
 * and turns on overlay 4; removing it clears the plot highlight and that overlay. The update_loc
 * button hides the dialog and gives the scene view a footprint-sized miniature with this panel as
 * its LandPlotListener, so isAvailable vets candidate rectangles and setPlot records the result
 * and reshows the dialog. Create stays disabled until setPlot gets a valid plot, and changing the
 * type drops the chosen plot.
 */
package com.garrotia.yohoho.island.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.a7;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.data.BuildingSummary;
import com.garrotia.yohoho.bldg.data.BuildingTypes;
import com.garrotia.yohoho.client.IsoSceneView;
import com.garrotia.yohoho.client.LandPlotListener;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.econ.tools.CommodityCounter;
import com.garrotia.yohoho.econ.tools.CommodityCounter.CommodityCount;
import com.garrotia.yohoho.island.IslandLog;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.island.data.IslandSceneObject;
import com.garrotia.yohoho.island.data.LandPlot;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StyledChatPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Displays a dialog for creating a new property deed.
 */
public class CreateDeedPanel extends BackgroundPanel
    implements ActionListener, LandPlotListener
{
    public CreateDeedPanel (YoClientContext ctx)
    {
        // call our super constructor
        super(ctx, new c8(c9.b, c9.c, 5, c9.f));

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Each allowed building type yields two options, orientation 0 and 1, so three allowed
        // types fill the combo with six entries.
        ArrayList ilist = new ArrayList();
        for (int ii = 0; ii < BuildingTypes.TYPE_NAMES.length; ii++) {
            if (isDeedTypeAllowed(BuildingTypes.TYPE_NAMES[ii])) {
                // DeedOption reads the footprint through this panel's context, so the context must
                // be usable here.
                ilist.add(new DeedOption(this, BuildingTypes.TYPE_NAMES[ii], 0));
                ilist.add(new DeedOption(this, BuildingTypes.TYPE_NAMES[ii], 1));
            }
        }
        DeedOption[] os = (DeedOption[])ilist.toArray(
            new DeedOption[ilist.size()]);

        // introductory text
        add(UiFactory.clientIsland.createTranslatedCenteredText(
                "m.create_deed_intro", 1));

        // configuration info
        JPanel config = c9.b(5);
        config.setOpaque(false);
        add(config);

        // building type display
        JPanel btype = c9.b(
            c9.b, c9.i);
        btype.setOpaque(false);
        btype.add(UiFactory.clientIsland.createTranslatedLabel("m.deed_type", 1));
        // A JComboBox built from an array starts with its first entry selected when the array is
        // non-empty.
        btype.add(typeCombo = new JComboBox(os));
        statusLabel = UiFactory.createTextArea(1);
        btype.add(statusLabel);

        statusLabel.setForeground(UIManager.getColor("Label.foreground"));
        // itemListener is a field initializer, which Java runs before this constructor body, so it
        // is non-null here.
        typeCombo.addItemListener(itemListener);
        config.add(btype);

        // building location display
        JPanel loc = c9.b();
        loc.setOpaque(false);
        loc.add(UiFactory.clientIsland.createTranslatedLabel("m.deed_loc", 1));
        loc.add(locationLabel = UiFactory.clientIsland.createTranslatedCenteredText(
                "m.deed_loc_start", 1));
        loc.add(UiFactory.clientIsland.createButton("m.update_loc", "update_loc", null, this));
        config.add(loc);

        // building name
        JPanel name = c9.b(5);
        name.add(UiFactory.clientIsland.createTranslatedLabel("m.deed_name", 1), c9.a);
        nameField = UiFactory.clientIsland.createTextField("", 1);
        name.add(nameField);
        SwingUtil.setDocumentHelpers(
                nameField, new SwingUtil.DocumentValidator() {
                    public boolean isValid (String name) {
                        // Only letters, spaces, commas, ampersands and apostrophes pass, so "Rum &
                        // Sons" is accepted and "Dock 7" is not; an empty name also passes here
                        // and is dealt with in actionPerformed.
                        return name.matches("^[A-Za-z ,&']*$");
                    }
                }, null);
        add(name);

        // buttons
        JPanel bpanel = c9.c(c9.f);
        bpanel.setOpaque(false);
        createButton = UiFactory.clientIsland.createButton(
            "m.create_deed", "create_deed", null, this);
        // Enabled only by setPlot when it gets a valid plot.
        createButton.setEnabled(false);
        bpanel.add(createButton);
        bpanel.add(UiFactory.clientIsland.createButton("m.cancel", "dismiss_dialog"));

        add(bpanel);
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // get a handle on the scene view and plot info
        plotView = (IsoSceneView)
            context.getLocationDirector().a();
        // plotView and plotManager are assigned only here, so the callbacks below and
        // actionPerformed, isAvailable and setPlot depend on the panel having been added first.
        plotManager = (YoScene)
            context.getSceneDirector().a();

        // load up the list of plots in this scene
        InvocationService.ResultListener listener = new InvocationService.ResultListener() {
            public void requestProcessed (Object result) {
                YoSceneModel model = (YoSceneModel) plotManager.getSceneModel();
                // The downloaded plots replace the scene model's list, and the view is repainted
                // with overlay 4 on to show them.
                model.plots = (LandPlot[])result;
                plotView.setOverlay(4, true);
                plotView.repaint();
            }

            public void requestFailed (String cause) {
                // A failure is only logged; the model's plots stay as they were.
                IslandLog.warning(
                    "Failed to download plots: "+cause+".");
            }
        };
        IslandSceneObject isobj = (IslandSceneObject)
            context.getLocationDirector().getPlaceObject();
        // The request is asynchronous; the plots arrive later through the listener above.
        isobj.islandSceneService.getPlots(context.getClient(), listener);
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();

        // plotView is null until addNotify has assigned it.
        if (plotView != null) {
            // clear out our plot marker
            plotView.setPlotHighlight((LandPlot) null, (Color) null);
            // Turns off the same overlay that addNotify and update_loc turn on.
            plotView.setOverlay(4, false);
        }
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        Dimension d = super.getPreferredSize();
        // Caps the preferred width at 350 pixels: 420 becomes 350, 300 stays 300.
        d.width = Math.min(350, d.width);
        return d;
    }

    // documentation inherited from interface ActionListener
    public void actionPerformed (ActionEvent e)
    {
        String cmd = e.getActionCommand();
        DeedOption selectedItem = (DeedOption)typeCombo.getSelectedItem();

        if (cmd.equals("update_loc")) {
            // The miniature takes the selected option's footprint, and the dialog is hidden so the
            // scene is visible while the user places it.
            plotView.setMiniature(selectedItem.size.width, selectedItem.size.height, this);
            context.getWorldPanel().hideDialog();
            plotView.setOverlay(4, true);
            // display a message talking them through the process
            context.reportMessage("client.island",
                "m.plot_position_help");

        } else if (cmd.equals("create_deed")) {
            // Without an option and a plot the command does nothing; the button is normally
            // disabled then anyway.
            if (selectedItem == null || selectedPlot == null) {
                return;
            }

            String name = nameField.getText();
            // When a7.a holds for the name, the user is prompted with m.deed_enter_name and no
            // request is sent.
            if (a7.a(name)) {
                context.showMessage("client.island",
                    "m.deed_enter_name");
                return;
            }

            InvocationService.ConfirmListener listener =
                new InvocationService.ConfirmListener() {
                public void requestProcessed () {
                    context.showMessage("client.island",
                        "m.deed_created");
                    context.getWorldPanel().hideDialog();
                }

                // The failure reason is shown as a key in the client.island bundle, and the dialog
                // stays open.
                public void requestFailed (String reason) {
                    context.showMessage("client.island", reason);
                }
            };

            IslandSceneObject isobj = (IslandSceneObject)
                context.getLocationDirector().getPlaceObject();
            // The plot coordinates sent are those of selectedPlot after setPlot shifted it with
            // shiftPlotToPortal.
            isobj.islandSceneService.createDeed(context.getClient(), name,
                selectedItem.type, selectedItem.orientation, selectedPlot.x,
                selectedPlot.y, listener);

        } else {
            IslandLog.warning("CreateDeedPanel received unknown command: "+e);
        }
    }

    // documentation inherited from interface LandPlotListener
    public boolean isAvailable (Rectangle rect)
    {
        // make sure they're not overlapping another plot
        LandPlot plot = new LandPlot(rect);
        // The candidate is shifted the same way setPlot shifts the stored plot, so the overlap
        // check sees the coordinates that will be sent.
        plotManager.shiftPlotToPortal(plot);
        if (!plotManager.isPlotFree(plot)) {
            return false;
        }
        // make sure every tile is passable
        for (int xx = 0; xx < rect.width; xx++) {
            for (int yy = 0; yy < rect.height; yy++) {
                // Passability is tested on the unshifted rectangle: rect (10,4,2,3) checks x 10 to
                // 11 and y 4 to 6, and the first impassable tile rejects it.
                if (!plotView.isPassable(xx + rect.x, yy + rect.y)) {
                    return false;
                }
            }
        }
        return true;
    }

    // documentation inherited from interface LandPlotListener
    public void setPlot (Rectangle rect, boolean valid)
    {
        a8 msgs = context.getMessageManager().a(
            "client.island");
        createButton.setEnabled(valid);

        if (valid) {
            selectedPlot = new LandPlot(rect);

            // count up the goods and list the units affected by the destruction of this deed
            a8 commods = context.getMessageManager().a(
                "econ.commods");
            // Counting uses the unshifted rect; each key is a CommodityCount and each value an int
            // array whose first element is multiplied by unitSize, e.g. unitSize 10 and count 3
            // give 30 units.
            HashMap counts = CommodityCounter.countCommodities((YoSceneModel)
                plotManager.getSceneModel(), context.getTileManager(), rect);
            // Setting the text first replaces the previous plot's list before one line per
            // commodity is appended.
            statusLabel.setText(msgs.b("m.deed_wiped"));
            for (Iterator iter = counts.keySet().iterator(); iter.hasNext(); ) {
                CommodityCount ourCount = (CommodityCount)iter.next();
                int units = ourCount.unitSize *
                    ((int[])counts.get(ourCount))[0];
                String ustr = commods.a("m.units", units);
                ustr = msgs.a("m.deed_units", (Object) ustr,
                    (Object) commods.b(ourCount.commodity.messageKey()));
                statusLabel.appendMessage(ustr, "normal", true);
            }
            // With nothing to wipe, a single m.deed_wiped_none line follows the heading.
            if (counts.size() == 0) {
                statusLabel.appendMessage(msgs.b(
                    "m.deed_wiped_none"), "normal", true);
            }

            // The shift happens after counting, so the location label and the createDeed request
            // use shifted coordinates while the commodity list used the original ones.
            plotManager.shiftPlotToPortal(selectedPlot);
            locationLabel.a(
                msgs.c(selectedPlot.getCombinedMsg()));

        } else {
            // An invalid plot drops any earlier selection and resets the location label.
            clearSelection();
        }

        // clear out previous stuff and set new stuff
        plotView.setPlotHighlight((LandPlot) null, (Color) null);
        String title = msgs.c("m.create_deed_title");
        // The dialog is shown again on every call, since update_loc hid it before placement began.
        context.getWorldPanel().showDialog(title, this);
        if (valid) {
            // The old highlight was cleared above, so only a valid plot is left highlighted, in
            // blue.
            plotView.setPlotHighlight(selectedPlot, Color.blue);
        }
    }

    /**
     * Resets to the no-plot state: no plot, starting location text, create disabled.
     */
    protected void clearSelection ()
    {
        selectedPlot = null;
        locationLabel.a(UiFactory.clientIsland.getMessages().c("m.deed_loc_start"));
        createButton.setEnabled(false);
    }

    /**
     * Returns whether a deed may be created for the specified building type.
     */
    protected boolean isDeedTypeAllowed (String type)
    {
        // dock and bboard are never offered as deed types.
        if (type.equals("dock") || type.equals("bboard")) {
            return false;
        } else if (type.equals("markethall") || type.equals("palace")) {
            // markethall and palace are offered only while the island object is known and holds no
            // building of that type.
            IslandObject iobj = context.getIslandDirector().getIslandObject();
            if (iobj == null) {
                return false;
            }
            for (Iterator iter = iobj.buildings.entries(); iter.hasNext(); ) {
                BuildingSummary bldg = (BuildingSummary)iter.next();
                if (bldg.type.equals(type)) {
                    return false; // only one of these per island
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /** Gives {@link DeedOption} access to our context. */
    static YoClientContext getContext (CreateDeedPanel panel)
    {
        return panel.context;
    }

    /** Listens to the building type combo and clears the selection. */
    protected ItemListener itemListener = new ItemListener() {
        public void itemStateChanged (ItemEvent event) {
            // A plot chosen for one option's footprint may not fit another, so any type change
            // discards it.
            clearSelection();
        }
    };

    /** The dropdown that features our building and orientation options. */
    protected JComboBox typeCombo;

    /** The label that points out our current plot selection. */
    protected gh locationLabel;

    /** Tells the user about their selected property. */
    protected StyledChatPane statusLabel;

    /** The field where the name is entered. */
    protected JTextField nameField;

    /** The actual create button. */
    protected JButton createButton;

    /** The manager that handles plots in the scene. */
    protected YoScene plotManager;

    /** The view where plots are selected. */
    protected IsoSceneView plotView;

    /** The plot the user has requested to place their building on. */
    protected LandPlot selectedPlot;
}
