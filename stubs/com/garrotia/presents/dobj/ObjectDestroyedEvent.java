// Stand-in for the engine's object destroyed event.
package com.garrotia.presents.dobj;

public class ObjectDestroyedEvent extends DEvent
{
    public ObjectDestroyedEvent (int targetOid) { super(targetOid); }

    protected void notifyListener (Object listener)
    {
        super.notifyListener(listener);
        if (listener instanceof fh) {
            ((fh)listener).objectDestroyed(this);
        }
    }
}
