package com.garrotia.yohoho.bldg.shipyard.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * A map a shipyard sells: the island it charts and its price; keyed by the island.
 */
public class MapInfo extends SimpleStreamableObject
    implements DSet.Entry
{
    /** The name of the island charted. */
    public String island;

    /** The price of the map. */
    public int price;

    public MapInfo ()
    {
    }

    public MapInfo (String island, int price)
    {
        this.island = island;
        this.price = price;
    }

    // documentation inherited from interface
    public Comparable getKey ()
    {
        return island;
    }
}
