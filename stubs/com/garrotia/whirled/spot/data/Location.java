// Stand-in for the engine's spot location (a point in a scene and the way one faces there).
package com.garrotia.whirled.spot.data;

import com.garrotia.io.SimpleStreamableObject;

public class Location extends SimpleStreamableObject
    implements Cloneable
{
    public int x;
    public int y;
    public byte orient;

    public Location ()
    {
    }

    public Location (int x, int y, byte orient)
    {
        this.x = x;
        this.y = y;
        this.orient = orient;
    }

    /** True if the other location is at the same point and faces the same way. */
    public boolean equivalent (Location other)
    {
        return equals(other) && orient == other.orient;
    }

    /** Locations are equal when they are at the same point. */
    public boolean equals (Object other)
    {
        return (other instanceof Location) &&
            ((Location)other).x == x && ((Location)other).y == y;
    }

    public int hashCode ()
    {
        return x ^ (y << 16);
    }

    public Object clone ()
    {
        return new Location(x, y, orient);
    }

    public String toString ()
    {
        return "[" + x + "," + y + " o" + orient + "]";
    }
}
