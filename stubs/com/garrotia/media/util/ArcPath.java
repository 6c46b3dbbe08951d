// Stand-in for the engine's arc path (along an elliptical arc over a duration).
package com.garrotia.media.util;

import java.awt.Graphics2D;
import java.awt.Point;

public class ArcPath extends ni implements Path {
    /** Moves around the ellipse centred so that start lies on it at angle sangle, sweeping delta. */
    public ArcPath (Point start, int xradius, int yradius, double sangle, double delta,
                    long duration, int orientType) {
        super(duration);
        _xr = xradius;
        _yr = yradius;
        _sangle = sangle;
        _delta = delta;
        _cx = start.x - (int)Math.round(xradius * Math.cos(sangle));
        _cy = start.y - (int)Math.round(yradius * Math.sin(sangle));
        _otype = orientType;
    }

    /** Sets an offset added to the orientation the arc gives the pathable. */
    public void a (int orientOffset) {
        _ooff = orientOffset;
    }

    public boolean b (it pathable, long tickStamp) {
        long elapsed = tickStamp - ((ni)this).b;
        double f = (((ni)this).a <= 0) ? 1 : Math.min(1.0, elapsed / (double)((ni)this).a);
        double ang = _sangle + _delta * f;
        int x = _cx + (int)Math.round(_xr * Math.cos(ang));
        int y = _cy + (int)Math.round(_yr * Math.sin(ang));
        boolean moved = (x != pathable.u() || y != pathable.v());
        if (moved) {
            pathable.a(x, y);
        }
        if (_otype != 0) {
            // face along the tangent, in sixteenths of a turn
            double tang = ang + (_delta < 0 ? -Math.PI / 2 : Math.PI / 2);
            int orient = ((int)Math.round(tang / (Math.PI / 8)) + _ooff) & 15;
            if (orient != pathable.aa()) {
                pathable.b(orient);
                moved = true;
            }
        }
        if (f >= 1.0) {
            pathable.d(tickStamp);
        }
        return moved;
    }

    public void a (Graphics2D gfx) {
        gfx.drawOval(_cx - _xr, _cy - _yr, 2 * _xr, 2 * _yr);
    }

    protected int _cx, _cy, _xr, _yr, _otype, _ooff;
    protected double _sangle, _delta;
}
