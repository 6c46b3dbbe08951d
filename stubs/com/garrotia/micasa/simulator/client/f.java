// Stand-in for the engine's simulator client frame interface.
package com.garrotia.micasa.simulator.client;

public interface f
{
}
