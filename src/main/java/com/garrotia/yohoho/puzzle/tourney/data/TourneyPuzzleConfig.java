/*
 * Streamable puzzle settings for a tourney; implementers report a players-per-side count.
 */
package com.garrotia.yohoho.puzzle.tourney.data;

import com.garrotia.io.Streamable;

public interface TourneyPuzzleConfig extends Streamable
{
    public int getPlayersPerSide();
}
