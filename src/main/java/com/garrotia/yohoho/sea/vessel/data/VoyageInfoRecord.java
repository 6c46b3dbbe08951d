package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.data.YoUserObject;

/**
 * Contains information about a crew member on a voyage.
 */
public class VoyageInfoRecord extends SimpleStreamableObject
{
    /** The username of this crew member. */
    public String username;

    /** The user id of this crew member. */
    public int userId;

    /** The face print for this crew member. */
    public int[] facePrint;

    /** A bit mask of the battles that this person participated in. */
    public short battles;

    /** The rank attained by this seaman. */
    public byte rank;

    /** Shares attained by this seaman. */
    public int pieces;

    /**
     * Count up the number of set bits in {@link #battles}.
     */
    public int countBattles ()
    {
        int count = 0;
        // battles is a short, so only bit indexes 0 to 15 are counted. For example, battles = 5
        // (binary 101) means battles 0 and 2, giving a count of 2.
        for (int ii = 0; ii < 16; ii++) {
            if (wasInBattle(ii)) count++;
        }
        return count;
    }

    /**
     * Returns true if this person was involved in the battle with the specified bit index.
     */
    public boolean wasInBattle (int which)
    {
        // battles is sign-extended to int here. When bit 15 is set, indexes 16 to 31 also read as
        // set.
        return (battles & (1 << which)) != 0;
    }

    /**
     * Sets the username, user id and face print from the supplied user object.
     */
    public void setFrom (YoUserObject user)
    {
        this.username = user.username;
        this.userId = user.userId;
        // This stores a reference to the same array as the user object, so later changes to either
        // array show in both.
        this.facePrint = user.charPrint;
    }
}
