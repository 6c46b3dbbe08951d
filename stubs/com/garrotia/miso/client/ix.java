// Stand-in for the engine's tile path (a path through precomputed points).
package com.garrotia.miso.client;

import com.garrotia.media.util.iy;

public class ix extends iy
{
    /** Returns the time the path takes at its current speed, in milliseconds. */
    public long a ()
    {
        if (_duration > 0) {
            return _duration;
        }
        double len = 0;
        for (int ii = 1; ii < _points.size(); ii++) {
            len += seg(ii);
        }
        return (long)(len / Math.max(_velocity, 0.0001f));
    }
}
