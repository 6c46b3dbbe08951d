/*
 * Streamable settings for creating a tourney: pot bonus and entry fee as Wager values, minimum
 * player count and startsIn. The no-argument constructor leaves all fields null or zero.
 */
package com.garrotia.yohoho.puzzle.tourney.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.money.data.Wager;

public class TourneyConfig extends SimpleStreamableObject
{
    public Wager potBonus;

    public Wager entryFee;

    public int minPlayers;

    public int startsIn;

    public TourneyConfig (Wager potBonus, Wager entryFee, int minPlayers,
                          int startsIn)
    {
        this.potBonus = potBonus;
        this.entryFee = entryFee;
        this.minPlayers = minPlayers;
        this.startsIn = startsIn;
    }

    public TourneyConfig ()
    {
    }

}
