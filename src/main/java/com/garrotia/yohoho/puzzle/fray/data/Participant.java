package com.garrotia.yohoho.puzzle.fray.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.money.data.Wager;

/**
 * Contains information on a person participating in a fray.
 */
public class Participant extends SimpleStreamableObject
    implements DSet.Entry, Comparable
{
    /** The name of the participating player. */
    public String username;

    /** The team to which this participant belongs. */
    public int teamNo;

    /** The participant's standing. */
    public byte standing;

    /** The wager placed by this participant. */
    public transient Wager wager;

    /** Constructor for unserialization. */
    public Participant ()
    {
    }

    /**
     * The wager is not set here; because it is transient it is dropped when the participant is
     * streamed, so receivers see it as null.
     */
    public Participant (String username, int teamNo, byte standing)
    {
        this.username = username;
        this.teamNo = teamNo;
        this.standing = standing;
    }

    // documentation inherited from DSet.Entry
    public Comparable getKey ()
    {
        // Using the username as the set key means two participants with the same name cannot both
        // be in one fray.
        return username;
    }

    /** Used to sort participants into teams for easy presentation. */
    public int compareTo (Object o)
    {
        Participant op = (Participant)o;
        if (op.teamNo == teamNo) {
            return username.compareTo(op.username);
        } else {
            // Team order comes first, so every team 0 member sorts ahead of team 1. Within a team,
            // members sort by username.
            return teamNo - op.teamNo;
        }
    }
}
