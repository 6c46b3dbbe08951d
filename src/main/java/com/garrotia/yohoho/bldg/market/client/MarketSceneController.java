/*
 * Client controller for market scenes. On entering, it passes MARKET_PREFIX and a HelpMenuBuilder
 * subclass to ik.a, stores the scene object and then defers to the refinery controller. On
 * leaving, it runs the parent cleanup first and then calls ik.f with the same prefix. The builder
 * gives the manage-harvest action its own icon and enables it only for managers. handleAction
 * answers that command by pushing a closable HarvestPanel built from the stored scene object and
 * passes every other command to the parent.
 */
package com.garrotia.yohoho.bldg.market.client;

import com.samskivert.swing.RadialMenu;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.yohoho.bldg.market.MarketLog;
import com.garrotia.yohoho.bldg.market.data.MarketSceneListener;
import com.garrotia.yohoho.bldg.market.data.MarketSceneObject;
import com.garrotia.yohoho.bldg.refine.client.RefinerySceneController;
import com.garrotia.yohoho.client.HelpMenuBuilder;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Provides logic for the market scene.
 */
public class MarketSceneController extends RefinerySceneController
    implements MarketSceneListener
{
    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        // Actions are matched by suffix, so any action string ending in manage_harvest gets the
        // activity icon and the manager check.
        ik.a(MARKET_PREFIX, new HelpMenuBuilder(_yoctx) {
            public Icon getActionIcon (String action)
            {
                if (action.endsWith(MANAGE_HARVEST_ACTION)) {
                    return super.context.getIconManager().
                        getIcon("activity", 12);
                } else {
                    return super.getActionIcon(action);
                }
            }

            public boolean isActionEnabled (String action)
            {
                if (action.endsWith(MANAGE_HARVEST_ACTION)) {
                    // Only the harvest action is gated; every other action stays enabled.
                    return isManager();
                } else {
                    return true;
                }
            }

            public com.samskivert.swing.RadialMenu createMenu (ic ic)
            {
                // No radial menu is built for any object; actions other than the harvest action
                // are also logged.
                RadialMenu menu = null;
                String action = ik.d(ic.a.action);

                // only the harvest action is known; it has no menu
                if (!action.endsWith(MANAGE_HARVEST_ACTION)) {
                    MarketLog.log("Unknown object " + ic + ".");
                }
                return (RadialMenu)menu;
            }
        });

        // Stored before the parent runs; handleAction later needs its marketService to build the
        // harvest panel.
        _msobj = (MarketSceneObject)plobj;

        super.willEnterPlace(plobj);
    }

    // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);
        // Runs after the parent cleanup, the reverse of the order used on entry.
        ik.f(MARKET_PREFIX);
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();

        // handle our actions
        if (cmd.endsWith(MANAGE_HARVEST_ACTION)) {
            String mname = "m.manage_harvest_title";
            String title = _yoctx.translate("bldg.market", mname);

            // When the world panel cannot take another panel, the request is only logged.
            if (_yoctx.getWorldPanel().canPush()) {
                HarvestPanel panel = new HarvestPanel(_yoctx, _msobj);
                _yoctx.getWorldPanel().pushClosablePanel(title, panel);

            } else {
                MarketLog.log("Unable to push harvest data panel.");
            }
            // Returns true in both branches, so the parent never sees this command.
            return true;

        } else {
            return super.handleAction(action);
        }
    }

    /** Our market scene object. */
    protected MarketSceneObject _msobj;

    /** The image key prefix for market icons. */
    public static final String MARKET_PREFIX = "market";

    /** An action constant for manage harvest requests. */
    public static final String MANAGE_HARVEST_ACTION = "manage_harvest";
}
