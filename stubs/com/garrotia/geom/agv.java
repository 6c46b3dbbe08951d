// Stand-in for the engine's geometry utilities.
package com.garrotia.geom;

import java.awt.Point;
import java.awt.Rectangle;

public class agv {
    /** Moves the rectangle the least amount that makes it contain the other one. */
    public static void a (Rectangle rect, Rectangle contained) {
        if (contained.x < rect.x) {
            rect.x = contained.x;
        } else if (contained.x + contained.width > rect.x + rect.width) {
            rect.x = contained.x + contained.width - rect.width;
        }
        if (contained.y < rect.y) {
            rect.y = contained.y;
        } else if (contained.y + contained.height > rect.y + rect.height) {
            rect.y = contained.y + contained.height - rect.height;
        }
    }

    /** Returns the union of two rectangles, either of which may be null. */
    public static Rectangle b (Rectangle r1, Rectangle r2) {
        if (r1 == null) {
            return (r2 == null) ? null : new Rectangle(r2);
        }
        return (r2 == null) ? new Rectangle(r1) : r1.union(r2);
    }

    /**
     * Intersects line p1-p2 with line p3-p4; a segment flag makes that line a segment (else it
     * is infinite). Returns true and sets result if they meet.
     */
    public static boolean a (Point p1, Point p2, boolean seg1, Point p3, Point p4, boolean seg2,
                             Point result) {
        double d = (double)(p2.x - p1.x) * (p4.y - p3.y) - (double)(p2.y - p1.y) * (p4.x - p3.x);
        if (d == 0) {
            return false;
        }
        double t = ((double)(p3.x - p1.x) * (p4.y - p3.y) - (double)(p3.y - p1.y) * (p4.x - p3.x)) / d;
        double u = ((double)(p3.x - p1.x) * (p2.y - p1.y) - (double)(p3.y - p1.y) * (p2.x - p1.x)) / d;
        if ((seg1 && (t < 0 || t > 1)) || (seg2 && (u < 0 || u > 1))) {
            return false;
        }
        result.setLocation((int)Math.round(p1.x + t * (p2.x - p1.x)),
                           (int)Math.round(p1.y + t * (p2.y - p1.y)));
        return true;
    }
}
