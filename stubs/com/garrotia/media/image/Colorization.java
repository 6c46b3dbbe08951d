// Stand-in for the engine's colorization (a hue/saturation/value shift of one color range).
package com.garrotia.media.image;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class Colorization {
    public int colorizationId;

    /** The root color, the HSV distance from it that is recolored, and the HSV offsets. */
    public Color rootColor;
    public float[] range, d;

    public Colorization (int colorizationId, Color rootColor, float[] range, float[] offsets) {
        this.colorizationId = colorizationId;
        this.rootColor = rootColor;
        this.range = range;
        d = offsets;
        _hsv = Color.RGBtoHSB(rootColor.getRed(), rootColor.getGreen(), rootColor.getBlue(), null);
    }

    public Color getRootColor () {
        return rootColor;
    }

    /** Returns the root color as recolored. */
    public Color a () {
        return new Color(recolor(rootColor.getRGB()), true);
    }

    /** Returns true if the color lies within range of the root color. */
    public boolean matches (float[] hsv) {
        float dh = Math.abs(hsv[0] - _hsv[0]);
        dh = Math.min(dh, 1f - dh);
        return dh <= range[0] && Math.abs(hsv[1] - _hsv[1]) <= range[1]
            && Math.abs(hsv[2] - _hsv[2]) <= range[2];
    }

    /** Recolors one ARGB pixel if it lies within range. */
    public int recolor (int argb) {
        float[] hsv = Color.RGBtoHSB((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, null);
        if (!matches(hsv)) {
            return argb;
        }
        float h = hsv[0] + d[0];
        h -= (float)Math.floor(h);
        float s = Math.max(0f, Math.min(1f, hsv[1] + d[1]));
        float v = Math.max(0f, Math.min(1f, hsv[2] + d[2]));
        return (argb & 0xFF000000) | (Color.HSBtoRGB(h, s, v) & 0xFFFFFF);
    }

    /** Returns a recolored copy of the image. */
    public static BufferedImage a (BufferedImage image, Colorization[] zations) {
        if (zations == null || zations.length == 0) {
            return image;
        }
        int w = image.getWidth(), h = image.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = image.getRGB(x, y);
                for (int ii = 0; ii < zations.length; ii++) {
                    if (zations[ii] != null) {
                        int nargb = zations[ii].recolor(argb);
                        if (nargb != argb) {
                            argb = nargb;
                            break;
                        }
                    }
                }
                out.setRGB(x, y, argb);
            }
        }
        return out;
    }

    public String toString () {
        return "[id=" + colorizationId + ", root=" + rootColor + "]";
    }

    protected float[] _hsv;
}
