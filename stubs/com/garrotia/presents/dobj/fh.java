// Stand-in for the engine's object death listener.
package com.garrotia.presents.dobj;

public interface fh extends ay
{
    void objectDestroyed (ObjectDestroyedEvent event);
}
