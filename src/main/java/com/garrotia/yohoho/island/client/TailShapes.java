package com.garrotia.yohoho.island.client;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

/**
 * To create shapes that point off to nearby locations.
 */
public class TailShapes
{
    /**
     * Creates a shape that bends off in the direction of <code>to</code> offset from the
     * supplied rectangle.
     */
    public static Area createTail (
        Shape tailFor, Point to, int inset)
    {
        // The tail is a square inset in the shape's bounds, with its corner nearest to moved onto
        // that point.
        Rectangle bounds = tailFor.getBounds();

        // inset the square portion of the bounds
        int bx = bounds.x + inset;
        int by = bounds.y + inset;

        // either the width or height could limit
        int xlimit = bounds.width - inset * 2;
        // Example: bounds of 100x40 with inset 6 give xlimit 88 and ylimit 28. The square side is
        // then 28, and the square can slide up to 60 along x.
        int ylimit = bounds.height - inset * 2;
        int limit;

        // clamp the X or Y portions to slide the square up along the longer axis.  we'll clamp
        // the selected axis to move the corners as closely as possible to the point.
        if (xlimit > ylimit) {
            limit = ylimit;
            // xd is the distance from the square's center to the target. The clamp to [0, xlimit -
            // ylimit] keeps the square inside the inset bounds.
            int xd = to.x - (bx + (limit / 2));
            bx += Math.max(0, Math.min(xlimit - ylimit, xd));

        } else {
            limit = xlimit;
            int yd = to.y - (by + (limit / 2));
            by += Math.max(0, Math.min(ylimit - xlimit, yd));
        }

        // use the closest corner location
        Point[] points = new Point[] {
            new Point(bx, by),
            new Point(bx + limit, by),
            new Point(bx + limit, by + limit),
            new Point(bx, by + limit)
        };

        int mindex = 0;
        double mindist = Double.MAX_VALUE;
        for (int ii = 0; ii < 4; ii++) {
            double dist = to.distance(points[ii]);
            if (dist < mindist) {
                mindist = dist;
                mindex = ii;
            }
        }
        // The points are in order around the square, so replacing one keeps the outline in that
        // order.
        points[mindex] = to;

        // join it all together
        Polygon polygon = new Polygon();
        for (int ii= 0; ii < 4; ii++) {
            polygon.addPoint(points[ii].x, points[ii].y);
        }
        return new Area(polygon);
    }
}
