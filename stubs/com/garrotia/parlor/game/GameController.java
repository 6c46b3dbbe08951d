// Stand-in for the engine's game controller (the place controller of a game).
package com.garrotia.parlor.game;

public abstract class GameController extends com.garrotia.crowd.client.PlaceController
{
}
