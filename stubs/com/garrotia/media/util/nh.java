// Stand-in for the engine's line path (straight line over a duration).
package com.garrotia.media.util;

import java.awt.Graphics2D;
import java.awt.Point;

public class nh extends ni {
    /** The source, destination and current points. */
    public Point a, b, c = new Point();

    public nh (Point source, Point dest, long duration) {
        super(duration);
        a = source;
        b = dest;
    }

    public nh (Point dest, long duration) {
        this(null, dest, duration);
    }

    public nh (int sx, int sy, int dx, int dy, long duration) {
        this(new Point(sx, sy), new Point(dx, dy), duration);
    }

    public void a (it pathable, long tickStamp) {
        if (a == null) {
            a = new Point(pathable.u(), pathable.v());
        }
        super.a(pathable, tickStamp);
    }

    public boolean b (it pathable, long tickStamp) {
        long elapsed = tickStamp - ((ni)this).b;
        a(a, b, elapsed, ((ni)this).a, c);
        boolean moved = (pathable.u() != c.x || pathable.v() != c.y);
        if (moved) {
            pathable.a(c.x, c.y);
        }
        if (elapsed >= ((ni)this).a) {
            pathable.d(tickStamp);
        }
        return moved;
    }

    public void a (Graphics2D gfx) {
        gfx.drawLine(a.x, a.y, b.x, b.y);
    }

    /** Computes the point reached from src toward dest after elapsed of duration ms. */
    public static void a (Point src, Point dest, long elapsed, long duration, Point result) {
        if (duration <= 0 || elapsed >= duration) {
            result.setLocation(dest);
            return;
        }
        double f = Math.max(0, elapsed) / (double)duration;
        result.setLocation(src.x + (int)Math.round((dest.x - src.x) * f),
                           src.y + (int)Math.round((dest.y - src.y) * f));
    }
}
