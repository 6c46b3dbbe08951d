// Stand-in for the engine's place view (short name of PlaceView).
package com.garrotia.crowd.client;

public interface ch extends PlaceView
{
}
