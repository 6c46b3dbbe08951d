package com.garrotia.yohoho.admin.status.data;

/**
 * A streamable entry that describes the current status of a sea battle.
 */
public class BattleStatus extends Status
{
    /** The object id of this battle's context object. */
    public Integer battleOid;

    /** The player names of the two crews having a battle. */
    public String[] crews;

    /** The names of the vessels in each crew/battle. */
    public String[] vessels;

    /** The number of pirates onboard each vessel. */
    public int[] pirateCount;

    // from interface DSet.Entry
    public Comparable getKey ()
    {
        // The battle's object id is the set key, so two entries for the same battle context
        // replace or reject one another.
        return battleOid;
    }
}
