// Stand-in for the engine's media object manager (the sprites or animations of one panel).
package com.garrotia.media.sprite;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.garrotia.media.gq;
import com.garrotia.media.gx;
import com.garrotia.media.animation.g2;

public class jl {
    /** The layer of objects with a negative render order. */
    public static final int BACK = -1;

    /** The layer of all other objects. */
    public static final int FRONT = 0;

    public jl (gq panel) {
        _panel = panel;
    }

    /** Returns the dirty region list of our panel. */
    public gq.Regions a () {
        return _panel.d;
    }

    /** Returns the time of the last tick. */
    public long b () {
        return (_tick == 0L) ? System.currentTimeMillis() : _tick;
    }

    public boolean a (gx obj) {
        return _objects.contains(obj);
    }

    public void add (gx obj) {
        if (!_objects.contains(obj)) {
            _objects.add(obj);
            obj.a(this);
            obj.a();
        }
    }

    public boolean remove (gx obj) {
        if (!_objects.remove(obj)) {
            return false;
        }
        obj.a();
        obj.a((jl)null);
        return true;
    }


    /** Returns the managed objects (a live list, in render order once painted). */
    public List e () {
        return _objects;
    }

    /** Collects the sprites whose bounds contain the point. */
    public void a (ArrayList hits, int x, int y) {
        for (int ii = _objects.size() - 1; ii >= 0; ii--) {
            gx obj = (gx)_objects.get(ii);
            if (obj.getBounds().contains(x, y) && (!(obj instanceof is) || ((is)obj).b(x, y))) {
                hits.add(obj);
            }
        }
    }

    /** Ticks every object; finished animations are removed and their observers told. */
    public void a (long tickStamp) {
        _tick = tickStamp;
        Object[] objs = _objects.toArray();
        for (int ii = 0; ii < objs.length; ii++) {
            gx obj = (gx)objs[ii];
            obj.a(tickStamp);
            if (obj instanceof g2 && ((g2)obj).a) {
                remove(obj);
                ((g2)obj).c(tickStamp);
            }
        }
    }

    /** Paints every object. */
    public void a (Graphics2D gfx) {
        a(gfx, BACK, null);
        a(gfx, FRONT, null);
    }

    /** Paints, in render order, the objects of the layer that touch the dirty rectangle. */
    public void a (Graphics2D gfx, int layer, Rectangle dirty) {
        Collections.sort(_objects, ORDER);
        Object[] objs = _objects.toArray();
        for (int ii = 0; ii < objs.length; ii++) {
            gx obj = (gx)objs[ii];
            if (((obj.b() < 0) ? BACK : FRONT) != layer) {
                continue;
            }
            if (dirty == null || dirty.intersects(obj.getBounds())) {
                obj.a(gfx);
            }
        }
    }

    protected static final Comparator ORDER = new Comparator() {
        public int compare (Object o1, Object o2) {
            return ((gx)o1).b() - ((gx)o2).b();
        }
    };

    protected gq _panel;
    protected ArrayList _objects = new ArrayList();
    protected long _tick;
}
