// Stand-in for the engine's multi-frame image.
package com.garrotia.media.util;

import java.awt.Graphics2D;

public interface ji {
    /** Returns the number of frames. */
    int a ();

    int a (int index);

    int b (int index);

    /** Paints the frame with its top left at x, y. */
    void a (Graphics2D gfx, int index, int x, int y);
}
