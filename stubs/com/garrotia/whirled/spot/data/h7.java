// Stand-in for the engine's spot scene interface (a scene with portals).
package com.garrotia.whirled.spot.data;

import java.util.Iterator;

public interface h7
{
    /** The portal with the given id, or null. */
    Portal a (int portalId);

    /** The number of portals. */
    int e ();

    /** The portals. */
    Iterator f ();

    /** The default entrance. */
    Portal g ();

    default Iterator getPortals () { return f(); }

    default Portal getDefaultPortal () { return g(); }
}
