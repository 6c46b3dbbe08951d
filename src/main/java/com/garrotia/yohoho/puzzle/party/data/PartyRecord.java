package com.garrotia.yohoho.puzzle.party.data;

import com.samskivert.util.a7;

/**
 * A labelled record of values.
 */
public class PartyRecord
{
    /** The label for this record. */
    public String label;

    /** The low value. */
    public int low;

    /** The high value. */
    public int high;

    /** The step value. */
    public int step;

    // documentation inherited
    public String toString ()
    {
        return a7.b(this);
    }
}
