/*
 * Listing row describing one tourney by name, object id, entry fee, pot bonus and minimum players,
 * usable as a DSet entry. Its key and its equality both rest on the string joined from name and
 * oid.
 */
package com.garrotia.yohoho.puzzle.tourney.data;

import com.garrotia.presents.dobj.DSet;

public class TourneyListingEntry implements DSet.Entry
{
    public String name;
    public int oid;
    public int entryFee;
    public int potBonus;
    public int minPlayers;

    public TourneyListingEntry ()
    {
    }

    public TourneyListingEntry (String name, int oid, int entryFee,
                                int potBonus, int minPlayers)
    {
        this.name = name;
        this.oid = oid;
        this.entryFee = entryFee;
        this.potBonus = potBonus;
        this.minPlayers = minPlayers;
    }

    // from DSet.Entry
    public Comparable getKey ()
    {
        // Example: name "Cup" with oid 12 gives the key "Cup12", and equals compares that same
        // joined string.
        return name + oid;
    }

    public boolean equals (Object other)
    {
        if (!(other instanceof TourneyListingEntry)) {
            return false;
        }
        TourneyListingEntry ok = (TourneyListingEntry)other;
        return (name + oid).equals(ok.name + ok.oid);
    }

    public String toString ()
    {
        return this.name;
    }
}
