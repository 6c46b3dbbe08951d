// Stand-in for the engine's settings of a falling piece animation.
package com.garrotia.media.animation;

import java.awt.Rectangle;

public class ano$1 {
    /** The area the piece falls within; it ends once it leaves it. */
    public Rectangle a;

    /** The most pixels of sideways and upward jump at the start. */
    public int b, c;

    /** Least and most start speed (px/ms), gravity (px/ms^2) and spin (turns/ms). */
    public float d, e, f, g;

    /** The longest the animation runs (ms). */
    public long h;
}
