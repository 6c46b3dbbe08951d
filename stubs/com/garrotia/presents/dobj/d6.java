// Stand-in for the engine's message listener (short name).
package com.garrotia.presents.dobj;

public interface d6 extends ay
{
    void messageReceived (MessageEvent event);
}
