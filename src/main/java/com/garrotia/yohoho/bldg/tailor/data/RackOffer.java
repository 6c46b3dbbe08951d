package com.garrotia.yohoho.bldg.tailor.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * An item offered for sale on a tailor's rack, at a price; keyed like the item (by its id).
 */
public class RackOffer extends SimpleStreamableObject
    implements DSet.Entry
{
    /** The id of the item offered. */
    public int itemId;

    /** The asking price. */
    public int price;

    public RackOffer ()
    {
    }

    public RackOffer (int itemId, int price)
    {
        this.itemId = itemId;
        this.price = price;
    }

    // documentation inherited from interface
    public Comparable getKey ()
    {
        return new Integer(itemId);
    }
}
