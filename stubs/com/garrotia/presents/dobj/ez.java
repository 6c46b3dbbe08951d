// Stand-in for the engine's attribute change listener (short name).
package com.garrotia.presents.dobj;

public interface ez extends ay
{
    void attributeChanged (AttributeChangedEvent event);
}
