package com.garrotia.yohoho.sea.navi.util;

import com.samskivert.util.ArrayIntSet;
import com.samskivert.util.a7;
import com.garrotia.yohoho.sea.util.SeaGeometry;

/**
 * A set of integer-encoded coordinates.
 */
public class CoordSet extends ArrayIntSet
{
    /**
     * Adds a coordinate to this set.
     */
    public boolean addCoord (byte latitude, byte longitude)
    {
        // Pairs are stored as the single int from SeaGeometry.encodeCoord, so every lookup must
        // use the same encoding.
        return add(SeaGeometry.encodeCoord(latitude, longitude));
    }

    /**
     * Returns true if this collection contains the specified node.
     */
    public boolean containsCoord (byte latitude, byte longitude)
    {
        return contains(SeaGeometry.encodeCoord(latitude, longitude));
    }

    @Override
    public String toString ()
    {
        return "[size=" + _size +
            ", values=" + a7.a(_values) + "]";
    }
}
