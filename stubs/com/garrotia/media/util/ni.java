// Stand-in for the engine's timed path.
package com.garrotia.media.util;

import java.awt.Graphics2D;

public abstract class ni implements iz {
    /** The duration in milliseconds. */
    public long a;

    /** The time the path started. */
    public long b;

    public ni (long duration) {
        a = duration;
    }

    public void a (it pathable, long tickStamp) {
        b = tickStamp;
        pathable.r();
    }

    public void a (Graphics2D gfx) {
    }
}
