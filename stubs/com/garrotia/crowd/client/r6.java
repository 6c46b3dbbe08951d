// Stand-in for the engine's location adapter (a location observer that allows every move).
package com.garrotia.crowd.client;

import com.garrotia.crowd.data.PlaceObject;

public class r6 implements d5
{
    public boolean a (int placeId) { return true; }

    public void a (PlaceObject place) { }

    public void a (int placeId, String reason) { }
}
