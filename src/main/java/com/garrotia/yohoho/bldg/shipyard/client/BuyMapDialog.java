/*
 * Builds a panel that lists every map in the shipyard object's maps set, one row each with the
 * island name, its price and a buy button, followed by a dismiss button. Each buy button is given
 * the island name and this panel as its listener, so a click comes back to actionPerformed with
 * that name. actionPerformed sends a buyMap request through the shipyard object's service and
 * reports the outcome to chat under bldg.shipyard. The rows are built once, in the constructor.
 */
package com.garrotia.yohoho.bldg.shipyard.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.presents.client.b3$1;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.shipyard.data.MapInfo;
import com.garrotia.yohoho.bldg.shipyard.data.ShipyardObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BuyMapDialog
    extends BackgroundPanel
    implements ActionListener
{
    public BuyMapDialog (YoClientContext ctx, ShipyardObject shipobj)
    {
        super(ctx, new c8(c9.b,
            c9.c, 5, c9.f));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // display instructions to the player
        add(UiFactory.buildingShipyard.createTranslatedLabel("m.buy_map_help",
            1));

        // add a row for each available map
        for (Iterator iter = shipobj.maps.entries(); iter.hasNext(); ) {
            JPanel row = c9.a(
                c9.c, c9.f, c9.e);
            MapInfo info = (MapInfo)iter.next();
            row.add(new JLabel(info.island));
            row.add(new MoneyLabel(info.price), c9.a);
            // The island name passed here is what actionPerformed later reads back via
            // getActionCommand and sends to buyMap.
            row.add(UiFactory.buildingShipyard.createButton(
                "m.buy_map", info.island, null, this), c9.a);
            add(row);
        }

        // add the dismiss button
        JPanel bpanel = c9.c(c9.f);
        bpanel.add(UiFactory.buildingRefine.createButton(
            "m.dismiss", "dismiss_dialog"));
        add(bpanel);

        // Kept only for actionPerformed; the constructor itself reads the maps from the parameter,
        // not from this field.
        _shipobj = shipobj;
    }

    // documentation inherited from interface ActionListener
    public void actionPerformed (ActionEvent action)
    {
        // Declared final so the anonymous listener below can use it in the success message.
        final String island = action.getActionCommand();

        // create a listener that will report our response to the chatbox
        b3$1 listener = new b3$1() {
            public void requestProcessed ()
            {
                String msg = a8.b("m.map_purchased", island);
                context.getChatDirector().b(
                    "bldg.shipyard", msg);
            }

            public void requestFailed (String cause)
            {
                // The failure cause goes to chat as given, unlike the success message, which is
                // first passed through a8.b with the island name.
                context.getChatDirector().b(
                    "bldg.shipyard", cause);
            }
        };

        // This method returns no result; the player learns the outcome only through the listener's
        // requestProcessed or requestFailed.
        _shipobj.shipyardService.buyMap(context.getClient(), island, listener);
    }

    /** Our building object. */
    protected ShipyardObject _shipobj;
}
