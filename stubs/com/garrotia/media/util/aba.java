// Stand-in for the engine's rattle path (jiggles a pathable around where it started).
package com.garrotia.media.util;

import java.awt.Graphics2D;

public class aba implements iz {
    /** Rattles up to dx, dy pixels every period ms, for duration ms (-1 until stopped). */
    public aba (int dx, int dy, long duration, long period) {
        _dx = dx;
        _dy = dy;
        _duration = duration;
        _period = Math.max(period, 1L);
    }

    /** Sets the rattle size. */
    public void a (int dx, int dy) {
        _dx = dx;
        _dy = dy;
    }

    /** Sets the time between moves. */
    public void a (long period) {
        _period = Math.max(period, 1L);
    }

    /** Stops the rattling; the pathable returns to where it started. */
    public void a () {
        _stopped = true;
    }

    public void a (it pathable, long tickStamp) {
        _start = _last = tickStamp;
        _ox = pathable.u();
        _oy = pathable.v();
        pathable.r();
    }

    public boolean b (it pathable, long tickStamp) {
        if (_stopped || (_duration >= 0 && tickStamp - _start >= _duration)) {
            pathable.a(_ox, _oy);
            pathable.d(tickStamp);
            return true;
        }
        if (tickStamp - _last < _period) {
            return false;
        }
        _last = tickStamp;
        pathable.a(_ox + (int)Math.round((Math.random() * 2 - 1) * _dx),
                   _oy + (int)Math.round((Math.random() * 2 - 1) * _dy));
        return true;
    }

    public void a (Graphics2D gfx) {
    }

    protected int _dx, _dy, _ox, _oy;
    protected long _duration, _period, _start, _last;
    protected boolean _stopped;
}
