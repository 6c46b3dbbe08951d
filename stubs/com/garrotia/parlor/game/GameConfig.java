// Stand-in for the engine's game config (the place config of a game).
package com.garrotia.parlor.game;

public abstract class GameConfig extends com.garrotia.crowd.data.PlaceConfig
{
}
