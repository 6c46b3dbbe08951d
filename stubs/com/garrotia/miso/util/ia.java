// Stand-in for the engine's iso coordinate functions.
package com.garrotia.miso.util;

import java.awt.Point;
import java.awt.Polygon;

/**
 * Tile (tx, ty) covers the screen diamond whose bounds start at ((tx-ty)*c, (tx+ty)*d).
 * Full coordinates are tile * FINE + fine offset (FINE/2 is the tile centre).
 * Orientations: 0 SW, 1 W, 2 NW, 3 N, 4 NE, 5 E, 6 SE, 7 S.
 */
public class ia
{
    public static final int FINE = 4;

    /** Returns a stable non-negative hash of a tile position. */
    public static int a (int x, int y)
    {
        int h = x * 73856093 ^ y * 19349663;
        return (h ^ (h >>> 13)) & Integer.MAX_VALUE;
    }

    /** Returns the tile coordinate of a full coordinate. */
    public static int b (int full)
    {
        return Math.floorDiv(full, FINE);
    }

    /** Returns the full coordinate of a fine position within a tile. */
    public static int b (int tile, int fine)
    {
        return tile * FINE + fine;
    }

    /** Returns the orientation from one screen point toward another. */
    public static int b (int sx, int sy, int dx, int dy)
    {
        double theta = Math.atan2(dy - sy, dx - sx);
        int octant = (int)Math.round(theta / (Math.PI / 4));
        return ((octant + 8) % 8 + 5) % 8;
    }

    /** Turns a direction on the tile grid into the direction it takes on screen. */
    public static int a (int orient)
    {
        return (orient < 0) ? orient : (orient + 1) % 8;
    }

    /** Fills in the top left of the screen bounds of the given tile. */
    public static Point b (MisoSceneMetrics m, int tx, int ty, Point spos)
    {
        spos.setLocation((tx - ty) * m.c, (tx + ty) * m.d);
        return spos;
    }

    /** Fills in the tile that contains the given screen point. */
    public static Point a (MisoSceneMetrics m, int sx, int sy, Point tpos)
    {
        double p = (sx - m.c) / (double)m.c, q = sy / (double)m.d;
        tpos.setLocation((int)Math.floor((p + q) / 2), (int)Math.floor((q - p) / 2));
        return tpos;
    }

    /** Fills in the screen point of the given full coordinates. */
    public static Point f (MisoSceneMetrics m, int fx, int fy, Point spos)
    {
        spos.setLocation((fx - fy) * m.c / FINE + m.c, (fx + fy) * m.d / FINE);
        return spos;
    }

    /** Fills in the full coordinates of the given screen point. */
    public static Point g (MisoSceneMetrics m, int sx, int sy, Point fpos)
    {
        double p = (sx - m.c) / (double)m.c, q = sy / (double)m.d;
        fpos.setLocation((int)Math.floor((p + q) * FINE / 2), (int)Math.floor((q - p) * FINE / 2));
        return fpos;
    }

    /** Returns the screen outline of a rectangle of tiles. */
    public static Polygon b (MisoSceneMetrics m, int x, int y, int w, int h)
    {
        Polygon poly = new Polygon();
        int[][] corners = { { x, y }, { x + w, y }, { x + w, y + h }, { x, y + h } };
        for (int ii = 0; ii < 4; ii++) {
            int u = corners[ii][0], v = corners[ii][1];
            poly.addPoint((u - v) * m.c + m.c, (u + v) * m.d);
        }
        return poly;
    }
}
