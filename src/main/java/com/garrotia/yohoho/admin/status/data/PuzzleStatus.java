package com.garrotia.yohoho.admin.status.data;

/**
 * A streamable entry that describes the current status of a puzzle.
 */
public class PuzzleStatus extends Status
{
    /** The object id of this puzzle's context object. */
    public Integer puzzleOid;

    /** The rating type. */
    public byte ratingType;

    /** The player names of the players in the puzzle. */
    public String[] players;

    // from interface DSet.Entry
    public Comparable getKey ()
    {
        // The puzzle's object id is the set key, so each puzzle context has at most one entry.
        return puzzleOid;
    }
}
