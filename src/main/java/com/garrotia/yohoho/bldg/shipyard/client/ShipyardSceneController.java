/*
 * Extends the refinery scene controller for shipyards with a browse-maps action. On entering a
 * place it passes a HelpMenuBuilder keyed by SHIPYARD_PREFIX to ik.a before the superclass runs.
 * On leaving it calls ik.f with the same prefix after the superclass runs. handleAction takes any
 * command ending in browse_maps and opens a BuyMapDialog over the current shipyard object; other
 * commands go to the superclass. That dialog reads the maps from _shipobj, so the browse branch
 * depends on enteredBuilding having run first.
 */
package com.garrotia.yohoho.bldg.shipyard.client;

import com.samskivert.swing.RadialMenu;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.refine.client.RefinerySceneController;
import com.garrotia.yohoho.bldg.shipyard.ShipyardLog;
import com.garrotia.yohoho.bldg.shipyard.data.ShipyardObject;
import com.garrotia.yohoho.bldg.shipyard.data.ShipyardService;
import com.garrotia.yohoho.client.HelpMenuBuilder;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ShipyardSceneController extends RefinerySceneController
    implements ShipyardService
{
    /** The shipyard place helpinfo prefix. */
    public static final String SHIPYARD_PREFIX = "shipyard";

    /** The action command for the "browse maps" action. */
    public static final String BROWSE_MAPS_ACTION = "browse_maps";

    @Override
    public void willEnterPlace (PlaceObject plobj)
    {
        // we have object-specific actions too
        ik.a(SHIPYARD_PREFIX,
            new HelpMenuBuilder(_yoctx) {
                public Icon getActionIcon (String item)
                {
                    if (item.endsWith(BROWSE_MAPS_ACTION)) {
                        // Items are matched by suffix, so any item whose name ends in browse_maps
                        // gets this icon.
                        return context.getKeyDispatcher().a("activity", 12);
                    } else {
                        return super.getActionIcon(item);
                    }
                }

                public boolean isActionable (String item)
                {
                    // Every item is reported actionable, whatever its name.
                    return true;
                }

                public RadialMenu createMenu (ic target)
                {
                    String action = ik.d(target.a.action);
                    RadialMenu menu = null;
        
                    if (!action.endsWith(BROWSE_MAPS_ACTION)) {
                        ShipyardLog.logMessage(
                            "Unknown object " + target + ".");
                    }
        
                    return (RadialMenu)menu;
                }
            });

        super.willEnterPlace(plobj);
    }

    @Override
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);

        // clear the shipyard help menu
        ik.f(SHIPYARD_PREFIX);
    }

    @Override
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();

        if (cmd.endsWith(BROWSE_MAPS_ACTION)) {
            String title = _yoctx.translate(
                "bldg.shipyard", "m.browse_maps_title");
            // When canShowDialog is false no dialog opens, yet the method still returns true, so
            // the superclass never sees the browse command.
            if (_yoctx.getWorldPanel().canShowDialog()) {
                BuyMapDialog dialog = new BuyMapDialog(_yoctx, _shipobj);
                _yoctx.getWorldPanel().showDialog(title, dialog);
            }
            return true;
        } else {
            return super.handleAction(action);
        }

    }

    @Override
    public void enteredBuilding (BuildingObject bobj)
    {
        super.enteredBuilding(bobj);
        // The cast requires every building entered through this controller to be a ShipyardObject;
        // any other type throws ClassCastException.
        _shipobj = (ShipyardObject)bobj;
    }

    @Override
    public void leftBuilding ()
    {
        super.leftBuilding();
        _shipobj = null;
    }

    /** Our building object. */
    protected ShipyardObject _shipobj;
}
