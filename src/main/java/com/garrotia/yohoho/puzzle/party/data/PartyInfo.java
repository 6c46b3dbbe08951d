package com.garrotia.yohoho.puzzle.party.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.Wager;

/**
 * Contains information about puzzle party to be presented to an interested party.
 */
public class PartyInfo extends SimpleStreamableObject
{
    /** The identifier of this party. */
    public int partyId;

    /** The username of the player that created this party. */
    public String creator;

    /** The puzzle configuration of this party. */
    public PuzzleConfig config;

    /** The wager for this party. */
    public Wager wager;
}
