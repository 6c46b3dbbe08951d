package com.garrotia.yohoho.puzzle.fray.data;

import com.garrotia.io.Streamable;

/**
 * The requirements for a puzzle that can be multiplayed as a Fray.
 */
public interface FrayPuzzleConfig extends Streamable
{
    /**
     * Returns the number of teams in this configuration.
     */
    public int getTeamCount ();

    /**
     * The maximum number of players that may join on one team.
     */
    public int getMaxTeamSize ();
}
