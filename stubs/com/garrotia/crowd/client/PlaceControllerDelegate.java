// Stand-in for the engine's place controller delegate (a part of a controller's work, run beside it).
package com.garrotia.crowd.client;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.aq;

public class PlaceControllerDelegate
{
    public PlaceControllerDelegate (PlaceController controller)
    {
        _controller = controller;
    }

    /** Called when the controller is initialized. */
    public void a (aq ctx, PlaceConfig config)
    {
    }

    /** Called when the place is entered. */
    public void a (PlaceObject plobj)
    {
    }

    /** Called when the place is left. */
    public void b (PlaceObject plobj)
    {
    }

    protected PlaceController _controller;
}
