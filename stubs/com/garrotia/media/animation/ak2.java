// Stand-in for the engine's fade animation (an image whose alpha changes until a target).
package com.garrotia.media.animation;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.garrotia.media.image.b1;

public class ak2 extends g2 {
    /** The current alpha. */
    public float b;

    /** The image position. */
    public int f, g;

    /** Fades the image at x, y from alpha by step per ms until it reaches target. */
    public ak2 (b1 image, int x, int y, float alpha, float step, float target) {
        super(new Rectangle(x, y, image.a(), image.b()));
        _image = image;
        f = x;
        g = y;
        b = _alpha = alpha;
        _step = step;
        _target = target;
    }

    public void a (long tickStamp) {
        if (_start == 0L) {
            _start = tickStamp;
        }
        b = _alpha + _step * (tickStamp - _start);
        if ((_step >= 0) ? b >= _target : b <= _target) {
            b = _target;
            a = true;
        }
        a();
    }

    public void a (Graphics2D gfx) {
        Composite ocomp = gfx.getComposite();
        gfx.setComposite(AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, b))));
        _image.a(gfx, ((com.garrotia.media.gx)this).b.x, ((com.garrotia.media.gx)this).b.y);
        gfx.setComposite(ocomp);
    }

    protected b1 _image;
    protected float _alpha, _step, _target;
    protected long _start;
}
