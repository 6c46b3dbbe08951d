/*
 * Builds the palace management panel as two side-by-side columns. The first is a navy inventory
 * that shows only the vessel deeds held in the palace object's inventory bag. The second holds a
 * training-chart button, a treasury transfer panel over the palace purse and, for support-plus
 * users, a grid of free-ship buttons. Every button reports back to this panel as its
 * ActionListener. actionPerformed turns each command into a request on the palace object's
 * palaceService, and the request's outcome is reported under the bldg.palace message bundle.
 */
package com.garrotia.yohoho.bldg.palace.client;

import com.samskivert.swing.GroupLayout;
import com.samskivert.swing.HGroupLayout;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.event.CommandEvent;
import com.samskivert.swing.gh;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.palace.data.PalaceCodes;
import com.garrotia.yohoho.bldg.palace.data.PalaceObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.item.client.InventoryPanel;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.ItemFilter;
import com.garrotia.yohoho.money.client.TransferPanel;
import com.garrotia.yohoho.sea.vessel.data.VesselCodes;
import com.garrotia.yohoho.sea.vessel.data.VesselDeed;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel for displaying information and performing actions for
 * palace management
 *
 */
public class PalaceControlPanel extends BackgroundPanel
    implements PalaceCodes, ActionListener
{
    /**
     * Creates a palace control panel.
     */
    public PalaceControlPanel (
        YoClientContext ctx, PalaceObject pobj)
    {
        // The horizontal group lays the two column panels added below side by side, with a 15
        // pixel gap between them.
        super(ctx, new HGroupLayout(GroupLayout.c, GroupLayout.c, 15, GroupLayout.i));
        // Kept so that actionPerformed can reach palaceService after construction.
        palaceObject = pobj;

        int hgap = 10, vgap = 10;
        setBorder(BorderFactory.createEmptyBorder(
                      vgap, hgap, vgap, hgap));

        // Left column: a heading, the filtered inventory and the help text, stacked in a group
        // with a gap of 5.
        JPanel panel = GroupLayout.c(5);
        add(panel);
        panel.add(UiFactory.buildingPalace.createAlignedLabel(
                      "m.naval_vessels", 2, 0), GroupLayout.a);
        // The filter keeps only VesselDeed items, so other items in the palace's INVENTORY bag
        // never show in this list.
        panel.add(new InventoryPanel(ctx, true, true, new ItemFilter() {
            public boolean matches (Item item) {
                return item instanceof VesselDeed;
            }
        }, pobj, PalaceObject.INVENTORY));
        panel.add(UiFactory.buildingPalace.
            createTranslatedCenteredText("m.navy_help", 1), GroupLayout.a);

        // Right column, holding the training, treasury and free-ship sections in that order.
        panel = GroupLayout.b(GroupLayout.b, GroupLayout.i, GroupLayout.e);
        add(panel);

        // training maps panel
        panel.add(UiFactory.buildingPalace.createAlignedLabel(
                      "m.training_charts", 2, 0));
        gh txt = UiFactory.buildingPalace.createTranslatedCenteredText(
            "m.training_help", 1);
        txt.a(2);
        panel.add(txt);
        // Pressing this button sends the command "genmap" to actionPerformed, which asks the
        // server to generate a training map.
        panel.add(UiFactory.buildingPalace.createButton(
                      "m.gen_trainmap", "genmap", null, this), GroupLayout.a);

        panel.add(new Spacer(hgap, vgap));

        // treasury panel
        panel.add(UiFactory.buildingPalace.createAlignedLabel(
                      "m.treasury", 2, 0));
        txt = UiFactory.buildingPalace.
            createTranslatedCenteredText("m.treasury_help", 1);
        txt.a(2);
        panel.add(txt);
        // The same StatusPanel is handed to the TransferPanel and added below it, so transfer
        // messages appear under the treasury section.
        final StatusPanel statusPanel = new StatusPanel(ctx, "bldg.palace");
        // Transfers operate on the palace object's "purse" field; createTitle returns null because
        // the treasury label above already acts as the heading.
        panel.add(new TransferPanel(ctx, pobj, "purse", true, statusPanel) {
            public JLabel createTitle () {
                return null; // we've already got a title
            }
        });
        panel.add(statusPanel);

        // The free-ship buttons are built only for users whose tokens report isSupportPlus; for
        // anyone else this section is absent.
        if (ctx.getUserObject().tokens.isSupportPlus()) {
            panel.add(UiFactory.buildingPalace.createAlignedLabel(
                          "m.free_ships", 2, 0));
            int ccount = VesselCodes.VESSEL_CLASSES.length;
            // The row count rounds up so an odd class count still fits: with 5 classes, 5/2 + 5%2
            // gives 3 rows of 2 cells.
            JPanel sub = new JPanel(new GridLayout(ccount/2 + ccount%2, 2, 5, 5));
            for (int ii = 0; ii < ccount; ii++) {
                String vclass = VesselCodes.VESSEL_CLASSES[ii];
                String label = a8.c(
                    "sea.general", "m.ves_" + vclass);
                // Each button carries its vessel class as the command argument, which
                // actionPerformed reads back from the CommandEvent.
                sub.add(UiFactory.buildingPalace.createButton(
                            label, "freeship", vclass, this));
            }
            panel.add(sub);
        }

        UiFactory.applyPanelStyle(this);
    }

    // from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        String action = event.getActionCommand();
        if (action.equals("genmap")) {
            palaceObject.palaceService.generateTrainingMap(
                context.getClient(),
                new RequestReporter(context, "bldg.palace"));

        } else if (action.equals("freeship")) {
            // The cast to CommandEvent relies on "freeship" coming only from the buttons above,
            // which were built with a vessel class argument.
            palaceObject.palaceService.freeShip(
                context.getClient(),
                (String) ((CommandEvent)event).a(),
                new RequestReporter(context, "bldg.palace"));
        }
    }

    /** Our palace object. */
    protected PalaceObject palaceObject;
}
