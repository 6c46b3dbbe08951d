// Stand-in for the engine's distributed object event base class.
package com.garrotia.presents.dobj;

import com.garrotia.io.Streamable;

public abstract class DEvent implements Streamable
{
    public DEvent () {}

    public DEvent (int targetOid) { _toid = targetOid; }

    public int getTargetOid () { return _toid; }

    /** Applies this event to its target; returns false if listeners are not to be told. */
    public boolean applyToObject (DObject target) throws cq { return true; }

    /** Hands this event to one listener of its target, if that listener wants it. */
    protected void notifyListener (Object listener)
    {
        if (listener instanceof ax) {
            ((ax)listener).a(this);
        }
    }

    public String toString ()
    {
        return getClass().getSimpleName() + "[toid=" + _toid + "]";
    }

    protected int _toid;
}
