// Stand-in for the engine's image utilities.
package com.garrotia.media.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public class bi {
    /** Creates a blank transparent image. */
    public static BufferedImage a (int width, int height) {
        return new BufferedImage(Math.max(width, 1), Math.max(height, 1),
            BufferedImage.TYPE_INT_ARGB);
    }

    /** Sets bounds to the smallest rectangle holding the image's non-transparent pixels. */
    public static void a (BufferedImage image, Rectangle bounds) {
        int minx = Integer.MAX_VALUE, miny = Integer.MAX_VALUE, maxx = -1, maxy = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) >>> 24) != 0) {
                    minx = Math.min(minx, x);
                    miny = Math.min(miny, y);
                    maxx = Math.max(maxx, x);
                    maxy = Math.max(maxy, y);
                }
            }
        }
        if (maxx < 0) {
            bounds.setBounds(0, 0, 0, 0);
        } else {
            bounds.setBounds(minx, miny, maxx - minx + 1, maxy - miny + 1);
        }
    }

    /** Returns a copy of the image with an outline of the given thickness around its pixels. */
    public static BufferedImage a (a9 imgr, BufferedImage src, Color color, int thickness) {
        return a(imgr, src, color, thickness, 1f, 0f);
    }

    /**
     * Returns a copy of the image traced with the color out to radius pixels: alpha at the edge,
     * falling by factor per pixel outward.
     */
    public static BufferedImage a (a9 imgr, BufferedImage src, Color color, int radius,
                                   float alpha, float factor) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage dest = imgr.a(w, h, Transparency.TRANSLUCENT);
        int rgb = color.getRGB() & 0xFFFFFF;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((src.getRGB(x, y) >>> 24) != 0) {
                    continue;
                }
                int dist = nearest(src, x, y, radius);
                if (dist > 0) {
                    float a = Math.max(0f, Math.min(1f, alpha - factor * (dist - 1)));
                    dest.setRGB(x, y, (Math.round(a * 255) << 24) | rgb);
                }
            }
        }
        Graphics2D gfx = dest.createGraphics();
        gfx.drawImage(src, 0, 0, null);
        gfx.dispose();
        return dest;
    }

    /** Returns the texture cut to the shape (in texture coordinates). */
    public static BufferedImage a (a9 imgr, Shape mask, BufferedImage texture) {
        BufferedImage dest = imgr.a(texture.getWidth(), texture.getHeight(),
            Transparency.TRANSLUCENT);
        Graphics2D gfx = dest.createGraphics();
        gfx.setClip(mask);
        gfx.drawImage(texture, 0, 0, null);
        gfx.dispose();
        return dest;
    }

    /** Tiles the image over the given area. */
    public static void a (Graphics2D gfx, b1 image, int x, int y, int width, int height) {
        int iw = Math.max(image.a(), 1), ih = Math.max(image.b(), 1);
        Shape oclip = gfx.getClip();
        gfx.clipRect(x, y, width, height);
        for (int yy = y; yy < y + height; yy += ih) {
            for (int xx = x; xx < x + width; xx += iw) {
                image.a(gfx, xx, yy);
            }
        }
        gfx.setClip(oclip);
    }

    /** Returns the distance (1..radius) to the nearest opaque pixel, or 0 if none is that near. */
    protected static int nearest (BufferedImage src, int x, int y, int radius) {
        for (int r = 1; r <= radius; r++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dx = -r; dx <= r; dx++) {
                    int xx = x + dx, yy = y + dy;
                    if (xx >= 0 && yy >= 0 && xx < src.getWidth() && yy < src.getHeight() &&
                        (src.getRGB(xx, yy) >>> 24) != 0) {
                        return r;
                    }
                }
            }
        }
        return 0;
    }
}
