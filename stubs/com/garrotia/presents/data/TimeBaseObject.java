// Stand-in for the engine's time base object: times travel as deltas from its base.
package com.garrotia.presents.data;

import com.garrotia.presents.dobj.DObject;

public class TimeBaseObject extends DObject
{
    /** The base time in millis. */
    public long base;

    /** Returns the time the given delta from the base stands for. */
    public long fromDelta (int delta) { return base + delta; }
}
