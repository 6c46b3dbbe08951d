package com.garrotia.yohoho.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.crowd.client.r6;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A panel that displays buttons to take a user to one of the starting
 * zones.
 */
public class StartingZonePanel extends JPanel
    implements ActionListener
{
    /**
     * Builds one button per starting zone, in array order; an empty array yields a panel with no
     * buttons.
     */
    public StartingZonePanel (
            YoClientContext ctx, SessionBootstrap.StartingZone[] starters)
    {
        context = ctx;

        setLayout(new c8());

        Icon whiskIcon = ctx.getIconManager().a("whisk", 0);

        for (int ii = 0; ii < starters.length; ii++) {
            JButton button =
                UiFactory.clientGeneral.createButton2(starters[ii].descrip, null);

            button.addActionListener(this);
            // The zone travels on the button itself, so actionPerformed can recover it from the
            // event source.
            button.putClientProperty("zone", starters[ii]);

            // zones of type 2 are marked with the whisk icon
            if (sk.a(starters[ii].zoneId) == 2) {
                button.setIcon(whiskIcon);
            }

            add(button);
        }
    }

    // Documentation inherited from interface
    public void actionPerformed (ActionEvent e)
    {
        // The constructor adds this listener only to its zone buttons, and each carries a "zone"
        // property, so both casts hold for those buttons.
        JButton src = (JButton) e.getSource();
        SessionBootstrap.StartingZone zone =
            (SessionBootstrap.StartingZone) src.getClientProperty("zone");

        context.getZoneDirector().a(zone.zoneId, zone.sceneId);
        context.showMessage(null, "m.loading_zone");

        // Called with false here, and with true again only from the failure callback below.
        SwingUtil.setEnabled(this, false);
        context.getLocationDirector().a(new r6() {
                public void a (PlaceObject plobj) {
                    // On success this observer is passed back to the place controller's b; nothing
                    // in this callback passes true to SwingUtil.setEnabled.
                    context.getLocationDirector().b(this);
                }
                public void a (int code, String reason) {
                    context.getLocationDirector().b(this);
                    SwingUtil.setEnabled(
                            StartingZonePanel.this, true);
                }
        });
    }

    protected YoClientContext context;
}
