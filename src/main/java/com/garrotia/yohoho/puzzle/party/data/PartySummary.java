package com.garrotia.yohoho.puzzle.party.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * A simplified summary form of puzzle party information.
 */
public class PartySummary extends SimpleStreamableObject
    implements DSet.Entry
{
    /** The coordinates of the party, used as its key. */
    public Integer coords;

    /** The identifier of this party. */
    public int partyId;

    // documentation inherited from interface DSet.Entry
    public Comparable getKey ()
    {
        // Entries are keyed and compared by coords alone. Two parties at the same coordinates
        // collide in a DSet, whatever their partyId.
        return coords;
    }
}
