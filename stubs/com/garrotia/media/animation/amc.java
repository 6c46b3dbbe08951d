// Stand-in for the engine's pause animation (draws nothing, ends after a delay).
package com.garrotia.media.animation;

import java.awt.Graphics2D;

public class amc extends g2 {
    public amc (long delay) {
        _delay = delay;
    }

    public void a (long tickStamp) {
        if (_start == 0L) {
            _start = tickStamp;
        }
        a = (tickStamp - _start >= _delay);
    }

    public void a (Graphics2D gfx) {
    }

    protected long _delay, _start;
}
