// Stand-in for the engine's line segment path (through a list of points).
package com.garrotia.media.util;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

public class iy implements iz {
    /** Adds a point to pass through, with the orientation to face while heading there. */
    public void a (int x, int y, int orient) {
        _points.add(new int[] { x, y, orient });
    }

    /** Sets the speed in pixels per millisecond (used when no duration is set). */
    public void a (float velocity) {
        _velocity = velocity;
    }

    /** Sets the time to take over the whole path. */
    public void a (long duration) {
        _duration = duration;
    }

    /** Returns the number of points in the path. */
    public int b () {
        return _points.size();
    }

    public void a (it pathable, long tickStamp) {
        _start = tickStamp;
        _length = 0;
        for (int ii = 1; ii < _points.size(); ii++) {
            _length += seg(ii);
        }
        pathable.r();
        if (_points.size() > 0) {
            int[] p = (int[])_points.get(0);
            pathable.a(p[0], p[1]);
        }
    }

    public boolean b (it pathable, long tickStamp) {
        return a(pathable, _start, tickStamp);
    }

    /** Moves the pathable to where it should be at now; returns true if it moved. */
    protected boolean a (it pathable, long start, long now) {
        double total = (_duration > 0) ? _duration : _length / Math.max(_velocity, 0.0001f);
        double dist = (total <= 0) ? _length : Math.min(1.0, (now - start) / total) * _length;
        int x = pathable.u(), y = pathable.v(), orient = pathable.aa();
        boolean done = true;
        for (int ii = 1; ii < _points.size(); ii++) {
            int[] p0 = (int[])_points.get(ii - 1), p1 = (int[])_points.get(ii);
            double len = seg(ii);
            if (dist <= len && len > 0) {
                x = p0[0] + (int)Math.round((p1[0] - p0[0]) * dist / len);
                y = p0[1] + (int)Math.round((p1[1] - p0[1]) * dist / len);
                orient = p1[2];
                done = (ii == _points.size() - 1 && dist >= len);
                break;
            }
            dist -= len;
            x = p1[0];
            y = p1[1];
            orient = p1[2];
        }
        boolean moved = (x != pathable.u() || y != pathable.v() || orient != pathable.aa());
        if (orient != pathable.aa()) {
            pathable.b(orient);
        }
        if (x != pathable.u() || y != pathable.v()) {
            pathable.a(x, y);
        }
        if (done) {
            pathable.d(now);
        }
        return moved;
    }

    public void a (Graphics2D gfx) {
        for (int ii = 1; ii < _points.size(); ii++) {
            int[] p0 = (int[])_points.get(ii - 1), p1 = (int[])_points.get(ii);
            gfx.drawLine(p0[0], p0[1], p1[0], p1[1]);
        }
    }

    protected double seg (int ii) {
        int[] p0 = (int[])_points.get(ii - 1), p1 = (int[])_points.get(ii);
        return Point.distance(p0[0], p0[1], p1[0], p1[1]);
    }

    protected ArrayList _points = new ArrayList();
    protected float _velocity = 0.1f;
    protected long _duration = -1, _start;
    protected double _length;
}
