// Stand-in for the engine's animation base class (long names).
package com.garrotia.media.animation;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.garrotia.media.gx;

public abstract class Animation extends g2 {
    /** The bounds (may be replaced; the media bounds follow them). */
    protected Rectangle _bounds;

    /** Set when the animation is over. */
    protected boolean _finished;

    public Animation (Rectangle bounds) {
        super(bounds);
        _bounds = ((gx)this).b;
    }

    public abstract void tick (long tickStamp);

    public abstract void paint (Graphics2D gfx);

    public void a (long tickStamp) {
        tick(tickStamp);
        sync();
        a = _finished;
    }

    public void a (Graphics2D gfx) {
        sync();
        paint(gfx);
    }

    public void a () {
        sync();
        super.a();
    }

    protected void sync () {
        if (_bounds != null && _bounds != ((gx)this).b) {
            ((gx)this).b.setBounds(_bounds);
            _bounds = ((gx)this).b;
        }
    }
}
