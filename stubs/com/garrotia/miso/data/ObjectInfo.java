// Stand-in for the engine's record of an object placed in a scene.
package com.garrotia.miso.data;

import com.garrotia.io.SimpleStreamableObject;

public class ObjectInfo extends SimpleStreamableObject
{
    /** The fully qualified tile id and the tile coordinates of the object's origin. */
    public int tileId, x, y;

    /** The action fired when the object is clicked, or null. */
    public String action;

    /** Primary colorization in the low 16 bits, secondary in the high 16 bits. */
    public int zations;

    public ObjectInfo ()
    {
    }

    public ObjectInfo (int tileId, int x, int y)
    {
        this.tileId = tileId;
        this.x = x;
        this.y = y;
    }

    public int getPrimaryZation ()
    {
        return zations & 0xFFFF;
    }

    public int getSecondaryZation ()
    {
        return zations >>> 16;
    }

    public boolean equals (Object other)
    {
        if (!(other instanceof ObjectInfo)) {
            return false;
        }
        ObjectInfo o = (ObjectInfo)other;
        return o.tileId == tileId && o.x == x && o.y == y;
    }

    public int hashCode ()
    {
        return tileId ^ (x << 16) ^ y;
    }

    public String toString ()
    {
        return "[tileId=" + tileId + ", x=" + x + ", y=" + y + ", action=" + action + "]";
    }
}
