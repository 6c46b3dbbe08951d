// Stand-in for the engine's drawable image (mirage).
package com.garrotia.media.image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public interface b1 {
    /** Paints the image with its top left at x, y. */
    void a (Graphics2D gfx, int x, int y);

    /** Returns the width. */
    int a ();

    /** Returns the height. */
    int b ();

    /** Returns the image's pixels. */
    BufferedImage c ();
}
