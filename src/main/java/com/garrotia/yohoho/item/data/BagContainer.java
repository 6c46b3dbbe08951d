package com.garrotia.yohoho.item.data;

import com.garrotia.presents.dobj.ay;

/**
 * Identifies a class that has one or more bag sets.
 */
public interface BagContainer
{
    /**
     * Returns the named bag set from this container.
     */
    public BagSet getBagSet (String name);

    /**
     * Used to get the oid of the container.
     */
    public int getOid ();

    /**
     * Adds a listener to this container.
     */
    public void addListener (ay listener);

    /**
     * Removes a listener from this container.
     */
    public void removeListener (ay listener);
}
