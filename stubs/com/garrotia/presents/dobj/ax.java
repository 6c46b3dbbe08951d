// Stand-in for the engine's listener told of every event on an object.
package com.garrotia.presents.dobj;

public interface ax extends ay
{
    void a (DEvent event);
}
