// Stand-in for the engine's image sprite (shows one frame of a multi-frame image).
package com.garrotia.media.sprite;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.garrotia.media.gx;
import com.garrotia.media.util.ji;

public class ir extends is {
    /** Our bounds (the same rectangle as the media object's). */
    protected final Rectangle b = ((gx)this).b;

    public ir () {
    }

    public ir (ji frames) {
        a(frames);
    }

    /** Sets the frames to show. */
    public void a (ji frames) {
        _frames = frames;
        _frame = 0;
        t();
    }

    /** Shows the frame with the given index. */
    public void c (int index) {
        a(index, false);
    }

    /** Shows the frame with the given index, updating even if it is already shown if forced. */
    public void a (int index, boolean force) {
        if (force || index != _frame) {
            _frame = index;
            t();
        }
    }

    /** Sizes our bounds to the current frame. */
    public void t () {
        a();
        if (_frames != null && _frames.a() > 0) {
            b.setSize(_frames.a(_frame), _frames.b(_frame));
        }
        p();
    }

    public void a (Graphics2D gfx) {
        if (_frames != null && _frame < _frames.a()) {
            _frames.a(gfx, _frame, b.x, b.y);
        }
    }

    protected ji _frames;
    protected int _frame;
}
