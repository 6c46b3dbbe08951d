package com.garrotia.yohoho.bldg.palace.client;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.yohoho.bldg.client.BuildingSceneController;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.palace.data.PalaceCodes;
import com.garrotia.yohoho.bldg.palace.data.PalaceObject;
import com.garrotia.yohoho.client.HelpMenuBuilder;

import java.awt.event.ActionEvent;

/**
 * Handles the whole palace situation
 *
 */
public class PalaceSceneController extends BuildingSceneController
    implements PalaceCodes
{
    // from BuildingSceneController
    public void enteredBuilding (BuildingObject bobj)
    {
        // The superclass records the building first. The cast assumes a palace scene only ever
        // enters a PalaceObject, and throws ClassCastException otherwise.
        super.enteredBuilding(bobj);
        _pobj = (PalaceObject) bobj;
    }

    // from BuildingSceneController
    public void leftBuilding ()
    {
        super.leftBuilding();
        // Dropped on leaving so no reference to the departed palace object is kept.
        _pobj = null;
    }

    /**
     * Overridden to create a menu item to control the palace
     */
    public void willEnterPlace (PlaceObject plobj)
    {
        // The menu is registered before the superclass entry runs. didLeavePlace removes it by the
        // same prefix.
        ik.a(
            PALACE_PREFIX, new HelpMenuBuilder(_yoctx) {
            public boolean isActionEnabled (String action) {
                // Matched by suffix here, unlike handleAction, which strips the action and
                // compares it exactly. Only managers get the paperwork entry.
                if (action.endsWith(PAPERWORK)) {
                    return isManager();
                }
                return true;
            }
            public void handleAction (ic obj, ActionEvent event) {
                String action = ik.d(
                    event.getActionCommand());
                // Any other action is ignored.
                if (PAPERWORK.equals(action)) {
                    _yoctx.getWorldPanel().pushClosablePanel(
                        _yoctx.translate(
                            "bldg.palace", "m.palace_panel"),
                        new PalaceControlPanel(
                            _yoctx, _pobj));
                }
            }
        });
        super.willEnterPlace(plobj);
    }

    // from BuildingSceneController
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);
        // Unregisters the menu added in willEnterPlace.
        ik.f(PALACE_PREFIX);
    }

    /** The name prefix of our menu. */
    public static final String PALACE_PREFIX = "palace";

    /** The action for our menu. */
    public static final String PAPERWORK = "paperwork";

    /** A reference to the palace object, for calling its marshalled methods. */
    protected PalaceObject _pobj;
}
