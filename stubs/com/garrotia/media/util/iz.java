// Stand-in for the engine's sprite path.
package com.garrotia.media.util;

import java.awt.Graphics2D;

public interface iz {
    /** Starts this path on the given pathable. */
    void a (it pathable, long tickStamp);

    /** Moves the pathable; returns true if it moved or turned. */
    boolean b (it pathable, long tickStamp);

    /** Paints the path (for debugging). */
    void a (Graphics2D gfx);
}
