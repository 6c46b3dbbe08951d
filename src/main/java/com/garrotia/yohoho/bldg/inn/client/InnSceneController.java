/*
 * Runs the client side of an inn scene, keeping the scene view's lighting in step with the inn
 * scene object's lightsOn field and letting a lights command ask the inn service to flip them.
 * Entering the place registers the command handler under the inn prefix and listens to the scene
 * object. Entering and leaving the building set and clear the inn object. Leaving the place
 * removes the listener and handler and lights the view again.
 */
package com.garrotia.yohoho.bldg.inn.client;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.miso.client.ObjectActionHandler;
import com.garrotia.miso.client.SceneObject;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.yohoho.bldg.client.BuildingSceneController;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.inn.data.InnControllerMarker;
import com.garrotia.yohoho.bldg.inn.data.InnObject;
import com.garrotia.yohoho.bldg.inn.data.InnSceneObject;
import com.garrotia.yohoho.client.HelpMenuBuilder;
import com.garrotia.yohoho.client.IsoSceneView;

import java.awt.event.ActionEvent;

/**
 * Handles the inn scene.
 */
public class InnSceneController
    extends BuildingSceneController
    implements InnControllerMarker
{
    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        ObjectActionHandler.register(
            INN_PREFIX, new HelpMenuBuilder(_yoctx) {
                public void handleAction (SceneObject scene, ActionEvent e) {
                    // The lights request goes through _innobj, which only holds a value between
                    // enteredBuilding and leftBuilding.
                    String cmd = ObjectActionHandler.getAction(e.getActionCommand());
                    if (cmd.equals("lights")) {
                        _innobj.innService.flipLights(_yoctx.getClient());
                    }
                }
            });

        _isobj = (InnSceneObject)plobj;

        // listen for attribute changes on the scene object
        _mrListener = new AttributeChangeListener() {
            public void attributeChanged (AttributeChangedEvent event) {
                String name = event.getName();
                if (InnSceneObject.LIGHTS_ON.equals(name)) {
                    // Boolean.TRUE.equals turns a null or non-Boolean value into lights off.
                    setLights(Boolean.TRUE.equals(event.getValue()));
                }
            }
        };
        // Attribute events carry only later changes, so after entry the value already on the
        // object is applied directly.
        _isobj.addListener(_mrListener);
        super.willEnterPlace(plobj);

        // check if the lights should be on
        setLights(_isobj.lightsOn);
    }

    // documentation inherited
    public void enteredBuilding (BuildingObject bobj)
    {
        super.enteredBuilding(bobj);
        _innobj = (InnObject)bobj;
    }

    // documentation inherited
    public void leftBuilding ()
    {
        super.leftBuilding();
        _innobj = null;
    }

    // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);
        _isobj.removeListener(_mrListener);
        // The current view is relit whatever the inn's last lighting state was.
        setLights(true);
        ObjectActionHandler.unregister(INN_PREFIX);
    }

    /**
     * Sets the lights of the current scene view.
     */
    public void setLights (boolean lightsOn)
    {
        // Does nothing while no place view is set; any view that is set is assumed to be an
        // IsoSceneView.
        IsoSceneView view = (IsoSceneView)_yoctx.getPlaceViewManager().getPlaceView();
        if (view != null) {
            view.setLightsOn(lightsOn);
        }
    }

    public static final String INN_PREFIX = "inn";

    /** Listens for light state changes. */
    protected AttributeChangeListener _mrListener;

    /** The inn building object. */
    protected InnObject _innobj;

    /** The Inn Scene Object. */
    protected InnSceneObject _isobj;
}
