/*
 * Holds one crew member's user id, rank, title and flag rank on top of a presence entry. The
 * display getters index name tables directly, so a code outside a table's range throws. Cloning
 * makes a shallow copy.
 */
package com.garrotia.yohoho.crew.data;

import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.flag.data.FlagRankNames;

/**
 * Contains all pertinent information about a crew member for
 * transmission to the client.
 */
public class CrewMemberInfo extends PresenceEntry
    implements Cloneable, CrewRanks
{
    public int userId;
    public byte rank;
    public int title;
    public byte flagRank;

    public CrewMemberInfo ()
    {
    }

    public CrewMemberInfo (
        String username, int userId, byte rank, int title, byte flagRank)
    {
        this.username = username;
        this.userId = userId;
        this.rank = rank;
        this.title = title;
        this.flagRank = flagRank;
    }

    public String getDisplayRank ()
    {
        // Valid ranks are 0 to 5; rank 5 gives "captain".
        return rankNames[rank];
    }

    public String getDisplayTitle ()
    {
        // Valid titles are 0 to 27; title 3 gives "first_mate".
        return titleNames[title];
    }

    public String getDisplayFlagRank ()
    {
        return FlagRankNames.categoryNames[flagRank];
    }

    // documentation inherited
    public Object clone ()
    {
        try {
            // The class declares Cloneable, so Object.clone copies the fields and does not throw.
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            // won't happen
            throw new RuntimeException("WTF? " + cnse);
        }
    }
}
