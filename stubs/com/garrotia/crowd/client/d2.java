// Stand-in for the engine's occupant observer (told of bodies entering, leaving, changing).
package com.garrotia.crowd.client;

import com.garrotia.crowd.data.OccupantInfo;

public interface d2
{
    /** A body entered the place. */
    void a (OccupantInfo info);

    /** A body left the place. */
    void b (OccupantInfo info);

    /** A body's info changed. */
    void a (OccupantInfo oldinfo, OccupantInfo info);
}
