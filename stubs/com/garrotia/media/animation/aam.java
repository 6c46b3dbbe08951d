// Stand-in for the engine's frame animation (shows the frames of a multi-frame image in turn).
package com.garrotia.media.animation;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.garrotia.media.util.ji;

public class aam extends g2 {
    /** Plays the frames at fps frames a second, once or looping. */
    public aam (ji frames, float fps, boolean loop) {
        super(new Rectangle(0, 0, frames.a(0), frames.b(0)));
        _frames = frames;
        _fps = fps;
        _loop = loop;
    }

    public void a (long tickStamp) {
        if (_start == 0L) {
            _start = tickStamp;
        }
        int frame = (int)((tickStamp - _start) * _fps / 1000f);
        int count = _frames.a();
        if (frame >= count && !_loop) {
            a = true;
            return;
        }
        frame %= Math.max(count, 1);
        if (frame != _frame) {
            _frame = frame;
            a();
        }
    }

    public void a (Graphics2D gfx) {
        _frames.a(gfx, _frame, ((com.garrotia.media.gx)this).b.x,
            ((com.garrotia.media.gx)this).b.y);
    }

    protected ji _frames;
    protected float _fps;
    protected boolean _loop;
    protected int _frame;
    protected long _start;
}
