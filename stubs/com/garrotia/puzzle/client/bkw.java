// Stand-in for the engine's floating text label animation shown over a puzzle board.
package com.garrotia.puzzle.client;

import com.garrotia.media.animation.g2;
import com.samskivert.swing.Label;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class bkw extends g2
{
    /** Makes a label (already laid out) floating up from the given position. */
    public bkw (Label label, int x, int y) {
        super(new Rectangle(x, y, label.getSize().width, label.getSize().height));
        _label = label;
    }

    /** Returns the text label. */
    public Label f () {
        return _label;
    }

    /** Sets how long (in milliseconds) the label stays up. */
    public void b (long duration) {
        _duration = duration;
    }

    /** Makes the label drift down rather than up. */
    public void e () {
        _drift = -_drift;
    }

    public void a (long tickStamp) {
        if (_start == 0L) {
            _start = tickStamp;
            _y = getBounds().y;
        }
        _now = tickStamp;
        long elapsed = tickStamp - _start;
        if (elapsed >= _duration) {
            a = true;
            return;
        }
        int ny = _y - (int)(_drift * elapsed / _duration);
        if (ny != getBounds().y) {
            a(getBounds().x, ny);
        }
    }

    public void a (Graphics2D gfx) {
        long elapsed = _now - _start;
        float alpha = Math.min(1f, Math.max(0f, 3f * (_duration - elapsed) / _duration));
        Composite ocomp = gfx.getComposite();
        gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        _label.render(gfx, getBounds().x, getBounds().y);
        gfx.setComposite(ocomp);
    }

    protected Label _label;
    protected long _duration = 1500L, _start, _now;
    protected int _drift = 30, _y;
}
