// Stand-in for the engine's game-ready observer (told when a game it negotiated is ready).
package com.garrotia.parlor.client;

public interface k4
{
    /** Told that the server made the game (its place oid) for us; true if the observer enters it. */
    boolean receivedGameReady (int gameOid);
}
