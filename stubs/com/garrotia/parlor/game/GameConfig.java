// Stand-in for the engine's game config (the place config of a game).
package com.garrotia.parlor.game;

public abstract class GameConfig extends com.garrotia.crowd.data.PlaceConfig
{
    /** Whether the game counts toward its players' ratings. */
    public boolean rated = true;

    /** Returns the type of rating the game counts toward. */
    public abstract byte getRatingTypeId ();

    /** Returns the name of the class that runs the game on the server, or null if none does. */
    public String getManagerClassName ()
    {
        return null;
    }

    /** The fewest players the game is played by (a game played alone has one). */
    public int getMinimumPlayers ()
    {
        return 1;
    }

    /** The most players the game is played by. */
    public int getMaximumPlayers ()
    {
        return getMinimumPlayers();
    }

    /** Sets the number of players wanted; a game of a fixed number of players ignores it. */
    public void setDesiredPlayers (int players)
    {
    }

    /** Configs of the same game that are rated alike are equal; subclasses compare the rest. */
    public boolean equals (Object other)
    {
        return (other != null) && (other.getClass() == getClass()) &&
            (((GameConfig)other).rated == rated);
    }

    public int hashCode ()
    {
        return getClass().getName().hashCode() ^ (rated ? 1 : 0);
    }

    /** Whether the game is a party game (players take free seats until it starts). */
    public boolean isPartyGame ()
    {
        return false;
    }
}
