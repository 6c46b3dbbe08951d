// Stand-in for the engine's simulator client interface.
package com.garrotia.micasa.simulator.client;

public interface ae
{
}
