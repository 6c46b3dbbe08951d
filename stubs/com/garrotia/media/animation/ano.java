// Stand-in for the engine's falling piece animation (a piece image knocked off the board).
package com.garrotia.media.animation;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Random;

import com.garrotia.media.image.b1;

public abstract class ano extends g2 {
    public ano (b1 image, ano$1 timing, int x, int y, int width, int height) {
        super(new Rectangle(x, y, width, height));
        _image = image;
        _timing = timing;
        _sx = x;
        _sy = y;
        Random rand = new Random();
        float speed = timing.d + rand.nextFloat() * (timing.e - timing.d);
        _vx = (rand.nextFloat() * 2 - 1) * speed * Math.max(timing.b, 1) / 2;
        _vy = -speed * Math.max(timing.c, 1) / 2;
    }

    public void a (long tickStamp) {
        if (_start == 0L) {
            _start = tickStamp;
        }
        long t = tickStamp - _start;
        Rectangle bounds = ((com.garrotia.media.gx)this).b;
        a(Math.round(_sx + _vx * t), Math.round(_sy + _vy * t + _timing.f * t * t / 2));
        a = (t >= _timing.h) || (_timing.a != null && !_timing.a.intersects(bounds));
    }

    public void a (Graphics2D gfx) {
        Rectangle bounds = ((com.garrotia.media.gx)this).b;
        _image.a(gfx, bounds.x, bounds.y);
    }

    protected b1 _image;
    protected ano$1 _timing;
    protected int _sx, _sy;
    protected float _vx, _vy;
    protected long _start;
}
