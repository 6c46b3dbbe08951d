// Stand-in for the engine's party game config (a game config that can be played as a party game).
package com.garrotia.parlor.game;

public interface e6
{
    int getDesiredPlayers ();

    String[] getPartyDescription ();

    void setPartyGame (boolean party);
}
