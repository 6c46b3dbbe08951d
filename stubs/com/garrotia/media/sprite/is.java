// Stand-in for the engine's sprite base class.
package com.garrotia.media.sprite;

import java.awt.Rectangle;
import java.util.ArrayList;

import com.garrotia.media.gx;
import com.garrotia.media.util.it;
import com.garrotia.media.util.iz;
import com.garrotia.media.util.Path;

public abstract class is extends gx implements it, Sprite {
    /** The location of the sprite's origin. */
    public int a, b;

    /** The offset of the origin from the bounds' top left. */
    public int c, d;

    /** The orientation. */
    public int e;

    /** The path being followed, or null. */
    public iz f;

    public is () {
    }

    public is (Rectangle bounds) {
        super(bounds);
        a = bounds.x;
        b = bounds.y;
    }

    public int u () {
        return a;
    }

    public int getX () { return u(); }

    public int getY () { return v(); }

    /** Returns whether the point lies within the sprite's bounds. */
    public boolean hitTest (int x, int y) { return b(x, y); }

    /** Whether the point hits this sprite (its bounds here; subclasses narrow it). */
    public boolean b (int x, int y) { return ((gx)this).b.contains(x, y); }

    public void setLocation (int x, int y) { a(x, y); }

    public void setOrientation (int orient) { b(orient); }

    public void startPath (iz path) { a(path); }

    public int v () {
        return b;
    }

    public int y () {
        return ((gx)this).b.width;
    }

    public int z () {
        return ((gx)this).b.height;
    }

    public int aa () {
        return e;
    }

    public void b (int orient) {
        e = orient;
        a();
    }

    public void a (int x, int y) {
        a = x;
        b = y;
        p();
    }

    /** Recomputes our bounds from our location and origin offset. */
    public void p () {
        a();
        ((gx)this).b.setLocation(a - c, b - d);
        a();
    }

    /** Starts the sprite along the given path. */
    public void a (iz path) {
        q();
        f = path;
        path.a(this, (((gx)this).c != null) ? ((gx)this).c.b() : System.currentTimeMillis());
    }

    /** Cancels any path the sprite is following. */
    public void q () {
        iz path = f;
        if (path != null) {
            f = null;
            Object[] obs = _observers.toArray();
            for (int ii = 0; ii < obs.length; ii++) {
                if (obs[ii] instanceof ht) {
                    ((ht)obs[ii]).a(this, path);
                } else if (obs[ii] instanceof PathObserver) {
                    ((PathObserver)obs[ii]).pathCancelled(this, asPath(path));
                }
            }
        }
    }

    public boolean ab () {
        return f != null;
    }

    public iz ac () {
        return f;
    }

    public void c (Object observer) {
        if (!_observers.contains(observer)) {
            _observers.add(observer);
        }
    }

    public void d (Object observer) {
        _observers.remove(observer);
    }

    public void a (long tickStamp) {
        if (f != null && f.b(this, tickStamp)) {
            a();
        }
    }

    /** Called when a path starts moving us. */
    public void r () {
    }

    /** Called by the path when it has brought us to its end. */
    public void d (long tickStamp) {
        iz path = f;
        f = null;
        Object[] obs = _observers.toArray();
        for (int ii = 0; ii < obs.length; ii++) {
            if (obs[ii] instanceof ht) {
                ((ht)obs[ii]).a(this, path, tickStamp);
            } else if (obs[ii] instanceof PathObserver) {
                ((PathObserver)obs[ii]).pathCompleted(this, asPath(path), tickStamp);
            }
        }
    }

    public void addSpriteObserver (Object observer) {
        c(observer);
    }

    public void move (Path path) {
        a(path);
    }

    protected static Path asPath (final iz path) {
        if (path == null || path instanceof Path) {
            return (Path)path;
        }
        return new Path() {
            public void a (it pathable, long tickStamp) { path.a(pathable, tickStamp); }
            public boolean b (it pathable, long tickStamp) { return path.b(pathable, tickStamp); }
            public void a (java.awt.Graphics2D gfx) { path.a(gfx); }
        };
    }

    /** Adds the area we paint to the given rectangle. */
    protected void a (Rectangle results) {
        results.add(((gx)this).b);
    }

    protected ArrayList _observers = new ArrayList();
}
