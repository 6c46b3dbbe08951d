// Stand-in for the engine's place view (a view told when its place is entered and left).
package com.garrotia.crowd.client;

import com.garrotia.crowd.data.PlaceObject;

public interface PlaceView
{
    /** Called when the place this view shows is entered. */
    void a (PlaceObject plobj);

    /** Called when the place this view shows is left. */
    void b (PlaceObject plobj);
}
