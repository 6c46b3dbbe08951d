// Stand-in for the engine's array element update listener (short name).
package com.garrotia.presents.dobj;

public interface ff extends ay
{
    void elementUpdated (ElementUpdatedEvent event);
}
