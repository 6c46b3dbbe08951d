// Stand-in for the engine's color utilities.
package com.garrotia.media.image;

import java.awt.Color;

public class g3 {
    /** Blends two colors: fraction 1 gives the first, 0 the second. */
    public static Color a (Color c1, Color c2, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction)), g = 1f - f;
        return new Color(
            Math.round(c1.getRed() * f + c2.getRed() * g),
            Math.round(c1.getGreen() * f + c2.getGreen() * g),
            Math.round(c1.getBlue() * f + c2.getBlue() * g),
            Math.round(c1.getAlpha() * f + c2.getAlpha() * g));
    }
}
