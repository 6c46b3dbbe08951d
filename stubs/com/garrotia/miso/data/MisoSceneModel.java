// Stand-in for the engine's iso scene model.
package com.garrotia.miso.data;

import java.awt.Rectangle;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.miso.util.et;

public abstract class MisoSceneModel extends SimpleStreamableObject
{
    /** Returns the fully qualified id of the base tile at the given tile coordinates, 0 if none. */
    public abstract int getBaseTileId (int x, int y);

    /** Adds to the collector the objects whose origin lies in the given tile region. */
    public abstract void getObjects (Rectangle region, et collector);
}
