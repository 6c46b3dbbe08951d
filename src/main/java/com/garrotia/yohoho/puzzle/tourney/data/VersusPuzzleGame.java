/*
 * Tourney game holding a participant array of the given size; the no-argument form leaves players
 * null.
 */
package com.garrotia.yohoho.puzzle.tourney.data;

public class VersusPuzzleGame extends TourneyGame
{
    public Participant[] players;

    public VersusPuzzleGame ()
    {
    }

    public VersusPuzzleGame (int numPlayers)
    {
        players = new Participant[numPlayers];
    }
}
