// Stand-in for the engine's game-ready observer (told when a game it negotiated is ready).
package com.garrotia.parlor.client;

public interface k4
{
}
