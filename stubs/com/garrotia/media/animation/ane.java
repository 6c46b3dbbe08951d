// Stand-in for the engine's burst animation (images fly out from a point, fading and falling).
package com.garrotia.media.animation;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Random;

import com.garrotia.media.image.b1;

public class ane extends g2 {
    /**
     * Bursts the images from x, y (spread over size pixels) with speeds between the velocities
     * (px/ms), start alphas between the opacities, falling with gravity (px/ms^2), for duration
     * ms, drawn within bounds.
     */
    public ane (Rectangle bounds, int x, int y, int size, float minVel, float maxVel,
                float minAlpha, float maxAlpha, float gravity, b1[] images, long duration) {
        super(bounds);
        _images = images;
        _gravity = gravity;
        _duration = duration;
        int n = images.length;
        _sx = new float[n];
        _sy = new float[n];
        _vx = new float[n];
        _vy = new float[n];
        _alpha = new float[n];
        _x = new int[n];
        _y = new int[n];
        Random rand = new Random();
        for (int ii = 0; ii < n; ii++) {
            double angle = rand.nextDouble() * 2 * Math.PI;
            float vel = minVel + rand.nextFloat() * (maxVel - minVel);
            _sx[ii] = x + rand.nextFloat() * size - images[ii].a() / 2f;
            _sy[ii] = y + rand.nextFloat() * size - images[ii].b() / 2f;
            _vx[ii] = (float)(vel * Math.cos(angle));
            _vy[ii] = (float)(vel * Math.sin(angle));
            _alpha[ii] = minAlpha + rand.nextFloat() * (maxAlpha - minAlpha);
            _x[ii] = (int)_sx[ii];
            _y[ii] = (int)_sy[ii];
        }
        _clip = new Rectangle(bounds);
    }

    public void a (long tickStamp) {
        if (_start == 0L) {
            _start = tickStamp;
        }
        long t = tickStamp - _start;
        for (int ii = 0; ii < _images.length; ii++) {
            _x[ii] = Math.round(_sx[ii] + _vx[ii] * t);
            _y[ii] = Math.round(_sy[ii] + _vy[ii] * t + _gravity * t * t / 2);
        }
        _fade = Math.max(0f, 1f - t / (float)Math.max(_duration, 1L));
        a = (t >= _duration);
        a();
    }

    public void a (Graphics2D gfx) {
        Composite ocomp = gfx.getComposite();
        java.awt.Shape oclip = gfx.getClip();
        gfx.clip(_clip);
        for (int ii = 0; ii < _images.length; ii++) {
            gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                Math.max(0f, Math.min(1f, _alpha[ii] * _fade / Math.max(_alpha[ii], 0.0001f)))));
            _images[ii].a(gfx, _x[ii], _y[ii]);
        }
        gfx.setComposite(ocomp);
        gfx.setClip(oclip);
    }

    protected b1[] _images;
    protected float[] _sx, _sy, _vx, _vy, _alpha;
    protected int[] _x, _y;
    protected float _gravity, _fade = 1f;
    protected long _duration, _start;
    protected Rectangle _clip;
}
