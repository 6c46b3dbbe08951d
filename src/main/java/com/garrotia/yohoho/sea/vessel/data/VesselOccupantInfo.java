package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * Contains information about a player that is represented in the vessel
 * occupants set.
 */
public class VesselOccupantInfo extends SimpleStreamableObject
    implements DSet.Entry
{
    /** The username of this occupant. */
    public String username;

    /** What an occupant is currently doing. @see VesselCodes */
    public int activity = -1;

    // documentation inherited from interface
    public Comparable getKey ()
    {
        // Entries are keyed by username, so username must be set before the entry is added. Two
        // occupants with the same username cannot both be in one set.
        return username;
    }
}
