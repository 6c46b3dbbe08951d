package com.garrotia.yohoho.bldg.client;

import com.samskivert.util.q;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.data.BuildingTypes;
import com.garrotia.yohoho.client.YoIsoSceneController;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.data.YoUserObject;

import java.awt.event.ActionEvent;

/**
 * Handles building scene activity.
 */
public class BuildingSceneController extends YoIsoSceneController
    implements BuildingTypes, BuildingObserver
{
    /** An action command used to manage managers. */
    public static final String CHANGE_MANAGERS = "chManagers";

    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        // The base controller's entry handling runs before any building-specific setup.
        super.willEnterPlace(plobj);

        // get a casted reference to the scene object
        _bsobj = (BuildingSceneObject)plobj;

        // The BuildingObject class is resolved by name once and cached in buildingObjectClass.
        // addObserver, called next, may defer enteredBuilding until the director sees the place
        // entered.
        _ctx.a().a(buildingObjectClass == null ?
            (buildingObjectClass = classForName("com.garrotia.yohoho.bldg.data.BuildingObject")) :
                buildingObjectClass, 60 * 1000L);

        // register with the director
        _yoctx.getBuildingDirector().addObserver(this);

        // allow room-wide speech while in the building
        ChatCommands.setRoomWideSpeak(true);
    }

    // documentation inherited from interface
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);

        // Turns off the room-wide speech that willEnterPlace turned on. Removing the observer
        // afterward calls leftBuilding if a building object is current, which clears _bobj.
        ChatCommands.setRoomWideSpeak(false);

        // let go of the director
        _yoctx.getBuildingDirector().removeObserver(this);

        // clear out our references
        _bsobj = null;
    }

    /**
     * Handle {@link #CHANGE_MANAGERS}.
     */
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();

        if (cmd.equals(CHANGE_MANAGERS) && isOwner() && (_bsobj != null)) {
            // make sure a popup can be shown right now
            if ((_bobj != null) && _yoctx.getWorldPanel().canShowDialog()) {
                // bring up the managers panel
                BuildingManagersPanel panel = new BuildingManagersPanel(
                    _yoctx, _bsobj, _bobj, true);
                String title = _yoctx.translate("bldg.general", "m.change_managers_title");
                _yoctx.getWorldPanel().showDialog(title, panel);
            }
            // The action counts as handled even when no popup can be shown right now or the
            // building object has not arrived yet.
            return true;
        }

        // Every other command goes to the base controller.
        return super.handleAction(action);
    }

    // from interface BuildingObserver
    public void enteredBuilding (BuildingObject bobj)
    {
        // This can arrive after willEnterPlace, so _bobj may be null for a while inside the scene.
        _bobj = bobj;
    }

    // from interface BuildingObserver
    public void leftBuilding ()
    {
        _bobj = null;
    }

    /**
     * Returns true if we own or manage this building.
     */
    protected boolean isManager ()
    {
        // Manager membership needs the building object. Until enteredBuilding has been called,
        // only owners and support users count as managers.
        return isOwner() ||
            ((_bobj != null) && q.e(_bobj.managers, _yoctx.getUserObject().username));
    }

    /**
     * Returns true if we own this building or have support privileges.
     */
    protected boolean isOwner ()
    {
        YoUserObject user = _yoctx.getUserObject();
        // Users with support-plus tokens count as owners. This reads _bsobj, which is set only
        // between willEnterPlace and didLeavePlace.
        return (user.username.equals(_bsobj.owner) || user.tokens.isSupportPlus());
    }

    static Class classForName (String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** A reference to our place object. */
    protected BuildingSceneObject _bsobj;

    /** A reference to our building object. */
    protected BuildingObject _bobj;

    /** Cache the BuildingObject class when we need it. */
    static Class buildingObjectClass;
}
