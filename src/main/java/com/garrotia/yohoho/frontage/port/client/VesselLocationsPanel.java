/*
 * Builds a scrollable report of vessel locations, one row per PortService.VesselLocationRec, with
 * an OK button below it that pops this panel off the world panel. Each row pairs the vessel-class
 * icon with a localized line naming the vessel and the island. The wording depends on whether the
 * vessel is in port or at sea. An empty array gives a single row with the no-vessels message
 * instead.
 */
package com.garrotia.yohoho.frontage.port.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.ScrollablePanel;
import com.samskivert.util.hw;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.sea.vessel.client.VesselIcons;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.TransparentScrollPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Displays the locations of all our vessels.
 */
public class VesselLocationsPanel extends BackgroundPanel
{
    public VesselLocationsPanel (YoClientContext ctx, PortService.VesselLocationRec[] locs)
    {
        super(ctx, new c8(c9.c, c9.c, 0,  c9.g));

        Border pad = BorderFactory.createEmptyBorder(5, 5, 5, 5);

        // set up a pane for all of the vessel descriptions
        ScrollablePanel container = new ScrollablePanel(new GridBagLayout());
        // The container's width follows the viewport, so rows fill the visible width instead of
        // widening the pane.
        container.setTracksViewportWidth(true);
        container.setBorder(pad);
        add(new TransparentScrollPane(container));

        // add a button
        JPanel bpanel = c9.a();
        bpanel.setBorder(pad);
        bpanel.add(UiFactory.clientGeneral.createButton("m.ok", "ok", null, new ActionListener() {
            public void actionPerformed (ActionEvent ae) { context.getWorldPanel().popPanel(VesselLocationsPanel.this); }
        }));
        add(bpanel, c9.a);

        hw.a(locs);
        MessageBundle msgs = ctx.getMessageManager().getBundle(PortPanel.bundlePath);

        // One constraints object is reused for every cell. GridBagLayout copies the constraints at
        // add time, so later field changes affect only later cells. weighty 1 on every cell
        // spreads spare height across the rows.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 10;
        gbc.ipady = 1;
        gbc.weighty = 1;

        // now document all of our vessel locations
        VesselRecon vrec = new VesselRecon();
        for (int ii = 0, ll = locs.length; ii < ll; ii++) {
            vrec.vesselClass = locs[ii].vesselClass;
            JLabel label = VesselIcons.createIconLabel(ctx, vrec, false);
            gbc.weightx = 0;
            // RELATIVE makes the icon the next-to-last cell with no extra width. The REMAINDER
            // label below ends the row and takes all spare width through weightx 1.
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            container.add(label, gbc);

            // The message key is chosen by inPort, and the vessel name and island name are passed
            // as its two arguments.
            label = new JLabel(msgs.a(
                locs[ii].inPort ? "m.vesloc_inport" : "m.vesloc_atsea",
                (Object)locs[ii].vesselName, (Object)locs[ii].islandName));
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            container.add(label, gbc);
        }
        if (locs.length == 0) {
            JLabel label = new JLabel(msgs.b("m.vesloc_none"));
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            container.add(label, gbc);
        }

        UiFactory.init(this);
    }
}
