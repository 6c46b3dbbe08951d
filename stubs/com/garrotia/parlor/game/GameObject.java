// Stand-in for the engine's game object (the place object of a game: its players and its state).
package com.garrotia.parlor.game;

import com.garrotia.crowd.data.PlaceObject;

public class GameObject extends PlaceObject
{
    /** The state of a game being played. */
    public static final int IN_PLAY = 1;

    /** The usernames of the players, by player index (null for an empty seat). */
    public String[] players;

    /** The winners, by player index, once the game is over. */
    public boolean[] winners;

    /** The game's state. */
    public int state;

    public boolean isInPlay ()
    {
        return state == IN_PLAY;
    }

    /** The number of occupied seats. */
    public int getPlayerCount ()
    {
        int count = 0;
        for (int ii = 0; players != null && ii < players.length; ii++) {
            if (isOccupiedPlayer(ii)) {
                count++;
            }
        }
        return count;
    }

    /** The index of the player, or -1. */
    public int getPlayerIndex (String username)
    {
        for (int ii = 0; players != null && ii < players.length; ii++) {
            if (username != null && username.equals(players[ii])) {
                return ii;
            }
        }
        return -1;
    }

    public boolean isActivePlayer (int pidx)
    {
        return players[pidx] != null;
    }

    /** True if a player sits in the seat. */
    public boolean isOccupiedPlayer (int pidx)
    {
        return players != null && pidx >= 0 && pidx < players.length && players[pidx] != null;
    }

    public boolean isWinner (int pidx)
    {
        return winners != null && winners[pidx];
    }
}
