/*
 * Shows a piece drawn from an image array until startFade is called, then fills a flat-colored
 * disc that grows from (a + 9, b + 9) on each tick, clipped to the piece's outline, until it
 * covers the whole shape. startFade must run first: it rebuilds and saves the outline and sets
 * _maxRadius, which the tick override uses for both the disc size and how long the growth lasts.
 */
package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.garrotia.media.gx;
import com.garrotia.media.util.es;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

public class FadingPieceSprite extends PieceSprite
{
    public FadingPieceSprite (ToolShape piece, BufferedImage[] images)
    {
        super(piece);

        _images = images;

        setOffsets(false);
        outlineArea = new Area();
        ((gx) this).b.width = 57;
        ((gx) this).b.height = 69;
    }

    public void setPlacing (boolean placing)
    {
        if (_placing != placing) {
            a(); // call before changing
            setOffsets(placing);
            super.setPlacing(placing);
        }
    }

    protected void setOffsets (boolean placing)
    {
        if (placing) {
            c = 0;
            d = 50;
        } else {
            c = 28;
            d = 34;
        }
        p();
    }

    /**
     * Rotate and flip have empty bodies here, so the piece keeps its shape and images.
     */
    public void rotate (boolean cw)
    {
    }

    public void flip ()
    {
    }

    public void a (long tickStamp)
    {
        super.a(tickStamp);

        if (_running) {
            if (_startStamp == 0L) {
                _startStamp = tickStamp;
            }
            if (tickStamp - _startStamp > _maxRadius * 10L) {
                _running = false;
                outlineArea = _fullArea;

            } else {
                // The growth lasts _maxRadius * 10 tick units; e.g. with _maxRadius 40 it ends 400
                // after the first tick, and at 200 elapsed cur = 40 * 200 / 400 = 20, giving a
                // disc of diameter 40 centered on (a + 9, b + 9).
                float cur = ((float) _maxRadius * (tickStamp - _startStamp)) /
                    (_maxRadius * 10L);
                outlineArea = new Area(new Ellipse2D.Float(
                    super.a + 9 - cur,
                    super.b + 9 - cur, cur * 2, cur * 2));
                outlineArea.intersect(_fullArea);
            }
            a();
        }
    }

    protected void drawTexture (Graphics2D gfx)
    {
        if (_expanding) {
            gfx.setColor(_fillColor);
            gfx.fill(outlineArea);

        } else {
            // Before fading, the image picked by outlineIndex is drawn, so _images needs an entry
            // for every index used.
            gfx.drawImage(_images[outlineIndex], ((gx) this).b.x,
                ((gx) this).b.y, null);
        }
    }

    protected void drawCorner (Graphics2D gfx)
    {
        // fading pieces show no corner marker
    }

    protected Composite getComposite ()
    {
        return _fadeComposite;
    }

    public void startFade ()
    {
        _expanding = true;

        // compute maxRadius
        updateBounds();
        // This must follow updateBounds, which replaces outlineArea; the saved shape clips every
        // later disc and is the final outline.
        _fullArea = outlineArea;
        // _maxRadius is the largest es.a value from (a + 9, b + 9) to the four corners of the
        // bounds, rounded up.
        int x = super.a + 9;
        int y = super.b + 9;
        float dist = es.a(x, y, ((gx) this).b.x, ((gx) this).b.y);
        dist = Math.max(dist, es.a(x, y,
            ((gx) this).b.x + ((gx) this).b.width, ((gx) this).b.y));
        dist = Math.max(dist, es.a(x, y,
            ((gx) this).b.x, ((gx) this).b.y + ((gx) this).b.height));
        dist = Math.max(dist, es.a(x, y,
            ((gx) this).b.x + ((gx) this).b.width,
            ((gx) this).b.y + ((gx) this).b.height));
        _maxRadius = (int) Math.ceil(dist);

        _running = true;
    }

    protected BufferedImage[] _images;

    protected boolean _expanding;

    protected Area _fullArea;

    protected int _maxRadius;

    protected long _startStamp;

    protected boolean _running;

    protected static final Color _fillColor = new Color(198, 145, 104);

    protected static final Composite _fadeComposite =
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);
}
