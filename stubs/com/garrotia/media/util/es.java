// Stand-in for the engine's media math utilities.
package com.garrotia.media.util;

import java.awt.Point;

public class es {
    /** Returns the distance between two points. */
    public static float a (int x1, int y1, int x2, int y2) {
        return (float)Math.sqrt((double)(x2 - x1) * (x2 - x1) + (double)(y2 - y1) * (y2 - y1));
    }

    public static float a (Point p1, Point p2) {
        return a(p1.x, p1.y, p2.x, p2.y);
    }
}
