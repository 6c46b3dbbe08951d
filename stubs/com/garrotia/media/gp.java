// Stand-in for the engine's virtual media panel (a view onto a larger media area).
package com.garrotia.media;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import com.garrotia.media.image.b1;
import com.garrotia.media.util.it;

public class gp extends gq {
    /** The viewport: the area of media coordinates shown, sized to the component. */
    public final Rectangle a = new Rectangle();

    public gp (r frameManager) {
        super(frameManager);
    }

    /** Moves the view so its top left is at the given media coordinates. */
    public void a (int x, int y) {
        c(x, y);
    }

    /** Scrolls the view so its top left is at the given media coordinates. */
    public void c (int x, int y) {
        int dx = x - a.x, dy = y - a.y;
        if (dx == 0 && dy == 0) {
            return;
        }
        a.setLocation(x, y);
        b(dx, dy);
        repaint();
    }

    /** Makes the view follow the pathable: mode 0 keeps it centred, others keep it in view. */
    public void a (it pathable, byte mode) {
        _follow = pathable;
        _fmode = mode;
        follow();
    }

    /** Moves the view to follow the pathable being followed, if any. */
    protected void a (long tickStamp) {
        follow();
    }

    protected void follow () {
        if (_follow == null) {
            return;
        }
        int px = _follow.u(), py = _follow.v();
        if (_fmode == 0) {
            c(px - a.width / 2, py - a.height / 2);
        } else if (!a.contains(px, py)) {
            int nx = Math.max(Math.min(a.x, px), px - a.width + 1);
            int ny = Math.max(Math.min(a.y, py), py - a.height + 1);
            c(nx, ny);
        }
    }

    /** Called when the view location changed by the given amount. */
    protected void b (int dx, int dy) {
    }

    public void setBounds (int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        a.setSize(width, height);
    }

    /** Mouse events reach the listeners in media coordinates (the view's offset added). */
    protected void processMouseEvent (MouseEvent e) {
        e.translatePoint(a.x, a.y);
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent (MouseEvent e) {
        e.translatePoint(a.x, a.y);
        super.processMouseMotionEvent(e);
    }

    protected Rectangle toScreen (Rectangle rect) {
        Rectangle r = new Rectangle(rect);
        r.translate(-a.x, -a.y);
        return r;
    }

    /** Sets the image tiled behind the media, or null for none. */
    public void a (b1 tile) {
        _bgtile = tile;
        repaint();
    }

    /** Tiles the background image over the dirty region. */
    protected void e (Graphics2D gfx, Rectangle dirty) {
        int w = (_bgtile == null) ? 0 : _bgtile.a(), h = (_bgtile == null) ? 0 : _bgtile.b();
        if (w <= 0 || h <= 0) {
            return;
        }
        for (int x = Math.floorDiv(dirty.x, w) * w; x < dirty.x + dirty.width; x += w) {
            for (int y = Math.floorDiv(dirty.y, h) * h; y < dirty.y + dirty.height; y += h) {
                _bgtile.a(gfx, x, y);
            }
        }
    }

    protected it _follow;
    protected byte _fmode;
    protected b1 _bgtile;
}
