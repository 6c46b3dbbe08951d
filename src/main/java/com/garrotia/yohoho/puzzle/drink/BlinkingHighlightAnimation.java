/*
 * Draws a white 2-pixel rectangle that blinks inside its bounds for two seconds. Each tick works
 * out whether it should be visible from the time since the first tick. Each paint draws the
 * rectangle only while it is visible.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.media.animation.g2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Blinks a highlight rectangle around a region for two seconds.
 */
public class BlinkingHighlightAnimation extends g2
{
    public BlinkingHighlightAnimation (int x, int y, int width, int height)
    {
        super(new Rectangle(x, y, width, height));
    }

    // documentation inherited
    public void a (long timestamp)
    {
        // A zero startTime marks the first tick, so timing starts at whatever timestamp arrives
        // first, and the run ends 2000 ms after it.
        if (startTime == 0L) {
            startTime = timestamp;
            endTime = startTime + 2000L;
        }

        long msecs = Math.max(timestamp - startTime, 0L);
        boolean oactive = visible;
        // Visible during even 250 ms slots: at 600 ms, 600/250 = 2, so it is shown; at 300 ms,
        // 300/250 = 1, so it is hidden.
        visible = ((msecs / 250L) % 2L == 0L);
        
        // Sets the inherited flag a on the first tick at or past endTime.
        a = (timestamp >= endTime);

        // Calls the inherited a() only when visibility flips, not on every tick.
        if (oactive != visible) {
            a();
        }
    }

    // documentation inherited
    public void a (Graphics2D gfx)
    {
        if (visible) {
            gfx.setColor(highlightColor);
            Stroke ostroke = gfx.getStroke();
            gfx.setStroke(highlightStroke);
            // Offset by one pixel and shrunk by two so that the 2-pixel stroke, centred on the
            // path, stays within b.
            gfx.drawRect(b.x + 1, b.y + 1,
                b.width - 2, b.height - 2);
            gfx.setStroke(ostroke);
        }
    }

    protected long startTime;
    protected long endTime;

    protected boolean visible;

    protected static final Color highlightColor = Color.white;
    protected static final Stroke highlightStroke = 
        new BasicStroke(2.0f);
}
