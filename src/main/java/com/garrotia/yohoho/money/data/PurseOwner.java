package com.garrotia.yohoho.money.data;

import com.garrotia.presents.dobj.ay;

/**
 * A distributed object that holds one or more named purses.
 */
public interface PurseOwner
{
    /** Returns the named purse. */
    public Purse getPurse (String name);

    /** Replaces the named purse. */
    public void setPurse (String name, Purse purse);

    /** Returns the oid of the owner. */
    public int getOid ();

    /** Adds a listener to the owner. */
    public void addListener (ay listener);

    /** Removes a listener from the owner. */
    public void removeListener (ay listener);
}
