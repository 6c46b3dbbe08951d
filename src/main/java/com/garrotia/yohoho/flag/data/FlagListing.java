package com.garrotia.yohoho.flag.data;

import com.samskivert.util.a7;

import java.util.ArrayList;

/**
 * Holds summary information about a flag.
 */
public class FlagListing
{
    /** A unique identifier for this flag. */
    public int flagId;

    /** The name of this flag. */
    public String name;

    /** The crews belonging to this flag. This datum is transient. */
    public transient ArrayList crews = new ArrayList();

    /** Cached {@link DisplayFlagInfo} for this flag. This datum is
     * transient. */
    public transient DisplayFlagInfo info = new DisplayFlagInfo();

    /**
     * Returns the number of non-member ranks in this flag: one if the flag
     * has a titled list, plus the number of royalty.
     */
    public int countRanks ()
    {
        // The titled list counts as one rank when present, whatever its size; each royalty counts
        // one. Example: a titled list and two royalty give 3.
        return (info.titled == null ? 0 : 1) + info.royalty.size();
    }

    // documentation inherited
    public String toString ()
    {
        return a7.b(this);
    }
}
