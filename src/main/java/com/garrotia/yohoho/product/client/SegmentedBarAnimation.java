package com.garrotia.yohoho.product.client;

import com.garrotia.media.animation.g2;
import com.garrotia.media.image.g3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Displays a sweet animation in a bar that starts at a specified length
 * and decreases to a target length while flashing the bar.
 */
public class SegmentedBarAnimation extends g2
{
    /**
     * Construct a SegmentedBarAnimation.
     */
    public SegmentedBarAnimation (
            Color color, int x, int y, int fwid, int fhei, int nwid)
    {
        // Bounds are sized to the final width nwid; _widthRange = nwid - fwid is negative when the
        // bar shrinks.
        super(new Rectangle(x, y, nwid, fhei));

        // figure our how much we will animate
        _widthRange = nwid - fwid;

        // flash color list:
        for (int i = 0; i < _colors.length; i++) {
            float factor = ((float)i / _colors.length);
            _colors[i] = g3.a(
                    color, Color.white, 1.0f - factor);
        }
    }

    @Override // documentation inherited
    public void a (long tickStamp)
    {
        // if this is the first tick, set the start timestamp
        if (_startStamp == 0) {
            _startStamp = tickStamp;
        }

        // figure out how far through we are
        long time = (tickStamp - _startStamp);

        // stop animating after three seconds
        if (time > 3000) {
            a = true;
            return;
        }

        // otherwise we need to set the color and length
        long timeSliver = time / 75;
        // A sliver is 75 ms and a chunk ten slivers, 750 ms. The color index climbs 0 to 9 in even
        // chunks and falls 9 to 0 in odd ones, e.g. 900 ms gives sliver 12, chunk 1, color 7.
        long timeChunk = timeSliver / 10;
        // Computed in long, so time times the range can't overflow before dividing; progress
        // reaches _widthRange at 3000 ms.
        int newProgress = (int)((time * _widthRange) / 3000);

        // reverse for every second time chunk
        long countDir = timeChunk;
        int newColor = (int)(timeSliver % 10);
        if ((countDir % 2) != 0) {
            newColor = 10 - newColor - 1;
        }

        // toss this if we have no change, otherwise redraw
        if (newColor != _lastColor || newProgress != _lastProgress) {
            _lastColor = newColor;
            _lastProgress = newProgress;
            a();
        }
    }

    @Override // documentation inherited
    public void a (Graphics2D gfx)
    {
        gfx.setColor(_colors[_lastColor]);
        // Drawn width is fwid + progress: fwid 60 and nwid 40 give range -20, and at 1500 ms
        // progress -10 draws 50 px.
        int width = b.width -
            (_widthRange - _lastProgress);
        gfx.fillRect(
                b.x, b.y, width, b.height);
    }

    /** A list of the frame colors. */
    protected Color[] _colors = new Color[10];

    /** The timestamp when we started animating. */
    protected long _startStamp;

    /** How many pixels we are animating. */
    protected int _widthRange;

    /** The last progress we've rendered. */
    protected int _lastProgress;

    /** The last color we've rendered. */
    protected int _lastColor;
}
