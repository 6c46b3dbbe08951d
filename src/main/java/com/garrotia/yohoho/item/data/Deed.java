package com.garrotia.yohoho.item.data;

import com.garrotia.yohoho.data.YoUserObject;

/**
 * A deed is an item that does not expire and cannot be trashed.
 */
public abstract class Deed extends Item
{
    // documentation inherited
    public short getLifeSpan()
    {
        // A lifespan of -1 makes getCondition always return 1.0.
        return -1; // a deed does not expire
    }

    // documentation inherited
    public boolean vetoTrash (YoUserObject user)
    {
        // Returning true refuses every trash request for a deed.
        return true;
    }
}
