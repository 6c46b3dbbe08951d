// Stand-in for the engine's abstract media object (base of sprites and animations).
package com.garrotia.media;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.garrotia.media.sprite.jl;

public abstract class gx {
    /** The bounds of this object. */
    public Rectangle b;

    /** The manager this object was added to, or null. */
    public jl c;

    public gx () {
        this(new Rectangle());
    }

    public gx (Rectangle bounds) {
        b = (bounds == null) ? new Rectangle() : bounds;
    }

    public Rectangle getBounds () {
        return b;
    }

    /** Ticks this object. */
    public void a (long tickStamp) {
    }

    /** Paints this object. */
    public abstract void a (Graphics2D gfx);

    /** Marks our bounds dirty with our manager's panel. */
    public void a () {
        if (c != null) {
            c.a().b(new Rectangle(b));
        }
    }

    /** Moves this object to the given position. */
    public void a (int x, int y) {
        a();
        b.setLocation(x, y);
        a();
    }

    /** Sets the render order (higher paints later). */
    public void a (int renderOrder) {
        _renderOrder = renderOrder;
        a();
    }

    public int b () {
        return _renderOrder;
    }

    /** Called by the manager when this object is added (or removed, with null). */
    public void a (jl mgr) {
        c = mgr;
    }

    public String toString () {
        StringBuffer buf = new StringBuffer("[");
        a(buf);
        return buf.append("]").toString();
    }

    /** Describes this object for toString. */
    protected void a (StringBuffer buf) {
        buf.append(getClass().getName()).append(", bounds=").append(b);
    }

    protected int _renderOrder;
}
