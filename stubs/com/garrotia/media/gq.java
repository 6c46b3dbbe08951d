// Stand-in for the engine's media panel, which ticks and paints its sprites and animations.
package com.garrotia.media;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;

import com.garrotia.media.animation.g2;
import com.garrotia.media.sprite.is;
import com.garrotia.media.sprite.jl;

public class gq extends JComponent {
    /** The dirty regions of a media panel, repainted on the next tick. */
    public static class Regions {
        public void b (Rectangle rect) {
            if (rect != null && !rect.isEmpty()) {
                _dirty.add(new Rectangle(rect));
            }
        }

        public void a (Rectangle rect) {
            b(rect);
        }

        public void a (int x, int y, int width, int height) {
            b(new Rectangle(x, y, width, height));
        }

        public boolean a () {
            return !_dirty.isEmpty();
        }

        /** Returns and clears the union of the dirty regions, or null. */
        public Rectangle b () {
            Rectangle union = null;
            for (int ii = 0; ii < _dirty.size(); ii++) {
                Rectangle r = (Rectangle)_dirty.get(ii);
                union = (union == null) ? new Rectangle(r) : union.union(r);
            }
            _dirty.clear();
            return union;
        }

        protected ArrayList _dirty = new ArrayList();
    }

    /** The animations, sprites and dirty regions of this panel. */
    public final jl b = new jl(this), c = new jl(this);
    public final Regions d = new Regions();

    public gq (r frameManager) {
        _fmgr = frameManager;
        setOpaque(true);
        setDoubleBuffered(true);
    }

    public void addNotify () {
        super.addNotify();
        if (_fmgr != null) {
            _fmgr.a(this);
        }
    }

    public void removeNotify () {
        if (_fmgr != null) {
            _fmgr.b(this);
        }
        super.removeNotify();
    }

    /** Adds a sprite. */
    public void a (is sprite) {
        c.add(sprite);
    }

    public void addSprite (is sprite) { a(sprite); }

    /** Removes a sprite. */
    public void b (is sprite) {
        c.remove(sprite);
    }

    /** Adds an animation. */
    public void a (g2 anim) {
        b.add(anim);
    }

    /** Removes an animation. */
    public void b (g2 anim) {
        b.remove(anim);
    }

    /** Marks a region (in panel coordinates) to be repainted. */
    public void a (Rectangle rect) {
        d.b(rect);
    }

    /** Marks a region (in panel coordinates) to be repainted. */
    public void d (int x, int y, int width, int height) {
        d.a(x, y, width, height);
    }

    /** Ticks the panel: sprites and animations move, then dirty regions are repainted. */
    public void b (long tickStamp) {
        c.a(tickStamp);
        b.a(tickStamp);
        a(tickStamp);
        Rectangle dirty = d.b();
        if (dirty != null) {
            repaint(toScreen(dirty));
        }
    }

    /** Called on every tick after the sprites and animations have ticked. */
    protected void a (long tickStamp) {
    }

    /** Converts a rectangle in media coordinates to component coordinates. */
    protected Rectangle toScreen (Rectangle rect) {
        return rect;
    }

    protected void paintComponent (Graphics g) {
        Graphics2D gfx = (Graphics2D)g.create();
        try {
            Rectangle clip = g.getClipBounds();
            if (clip == null) {
                clip = new Rectangle(0, 0, getWidth(), getHeight());
            }
            if (isOpaque()) {
                gfx.setColor(getBackground());
                gfx.fill(clip);
            }
            // media coordinates: where toScreen puts the media origin
            Rectangle origin = toScreen(new Rectangle());
            gfx.translate(origin.x, origin.y);
            clip.translate(-origin.x, -origin.y);
            a(gfx, clip);
        } finally {
            gfx.dispose();
        }
    }

    /** Paints the dirty rectangle: behind, the media layers, then in front. */
    protected void a (Graphics2D gfx, Rectangle dirty) {
        e(gfx, dirty);
        d(gfx, dirty);
        f(gfx, dirty);
    }

    /** Paints what lies behind the sprites and animations. */
    protected void e (Graphics2D gfx, Rectangle dirty) {
    }

    /** Paints the sprites and animations, back layer first. */
    protected void d (Graphics2D gfx, Rectangle dirty) {
        a(gfx, jl.BACK, dirty);
        a(gfx, jl.FRONT, dirty);
    }

    /** Paints one layer: its sprites, then its animations. */
    protected void a (Graphics2D gfx, int layer, Rectangle dirty) {
        c.a(gfx, layer, dirty);
        b.a(gfx, layer, dirty);
    }

    /** Paints what lies in front of the sprites and animations. */
    protected void f (Graphics2D gfx, Rectangle dirty) {
    }

    protected r _fmgr;
}
