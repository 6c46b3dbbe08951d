// Stand-in for the engine's location observer (told of moves between places).
package com.garrotia.crowd.client;

import com.garrotia.crowd.data.PlaceObject;

public interface d5
{
    /** Asked before a move; false vetoes it. */
    boolean a (int placeId);

    /** A move completed and this place was entered. */
    void a (PlaceObject place);

    /** A move failed. */
    void a (int placeId, String reason);
}
