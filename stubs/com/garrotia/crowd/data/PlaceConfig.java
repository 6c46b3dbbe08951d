// Stand-in for the engine's place config (names the controller that runs a place on the client).
package com.garrotia.crowd.data;

import com.garrotia.crowd.client.PlaceController;
import com.garrotia.io.SimpleStreamableObject;

public abstract class PlaceConfig extends SimpleStreamableObject
{
    /** The class of the controller that runs this place on the client. */
    public abstract Class getControllerClass ();

    /** Makes a new controller of this place's controller class. */
    public PlaceController createController ()
    {
        try {
            return (PlaceController)getControllerClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create controller of " + getClass().getName(), e);
        }
    }
}
