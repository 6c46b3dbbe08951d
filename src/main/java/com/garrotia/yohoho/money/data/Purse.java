package com.garrotia.yohoho.money.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * The funds held in one purse, in pieces of eight.
 */
public class Purse extends SimpleStreamableObject
{
    /** The pieces of eight in this purse. */
    public int eights;

    /** Creates an empty purse. */
    public Purse ()
    {
    }

    /** Creates a purse holding the given amount. */
    public Purse (int eights)
    {
        this.eights = eights;
    }
}
