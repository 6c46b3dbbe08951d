/*
 * Animates an hourglass-style timer: the top sand image is clipped away from above and the bottom
 * sand image is revealed from below as progress runs from 0 to 1, with a single falling grain
 * pixel between them. start fixes an end time and a scaled duration, then startTicker registers
 * the ticker through hh.a. Each ticker run moves the grain, recomputes progress from the clock and
 * asks the Repainter to redraw the base-image area. The owner calls paint with its graphics. When
 * progress reaches 1 the listener is told and stop resets progress to 0.
 */
package com.garrotia.yohoho.swing;

import com.samskivert.util.ResultListener;
import com.samskivert.util.hh;
import com.garrotia.media.image.b1;
import com.garrotia.presents.client.util.aa2;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

public class SandTimerView
{
    public SandTimerView (YoClientContext ctx, Repainter target, int x, int y,
        b1 baseImage, b1 topImage, Rectangle topRect,
        b1 botImage, Rectangle botRect, Color sandColor)
    {
        this(ctx, target, x, y, baseImage, topImage, topRect, new Point(0, 0),
             botImage, botRect, new Point(0, 0), sandColor);
    }

    public SandTimerView (YoClientContext ctx, Repainter target, int x, int y,
        b1 baseImage, b1 topImage, Rectangle topRect, Point topOffset,
        b1 botImage, Rectangle botRect, Point botOffset, Color sandColor)
    {
        this.target = target;
        this.originX = x;
        this.originY = y;

        this.topRect = topRect;
        this.topOffset = topOffset;
        this.botRect = botRect;
        this.botOffset = botOffset;
        this.sandColor = sandColor;

        this.baseImage = baseImage;
        this.topImage = topImage;
        this.botImage = botImage;

        // The grain starts at the lower edge of topRect.
        sandLineY = this.topRect.y + this.topRect.height;

        ticker = new aa2(ctx.getClient()) {
            public void run () {
                // The grain moves down one row per run; once it passes the bottom sand surface
                // from getBottomY, it jumps back to topRect's lower edge, so it loops.
                if (++sandLineY > getBottomY()) {
                    sandLineY = SandTimerView.this.topRect.y +
                        SandTimerView.this.topRect.height;
                }
                // process updating the progress of our trusty sand
                // timer
                updateProgress(System.currentTimeMillis());
                // need to draw the sandlevel and bounce it
                repaint();
            }
        };
    }

    public void setEnabled (boolean enabled)
    {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            repaint();
        }
    }

    public void start (int startPercent, long duration, ResultListener pred)
    {
        // 100 is rejected because it would make epct zero and the scaled duration unbounded.
        if (startPercent < 0 || startPercent > 99) {
            throw new IllegalArgumentException(
                "Invalid starting percent " + startPercent);
        }

        if (duration < 0) {
            throw new IllegalArgumentException(
                "Invalid duration " + duration);
        }

        // Stretches the duration so progress starts at the given percent: startPercent 25 and
        // duration 3000 give epct 0.75 and scaledDuration 4000, so progress is 1 - 3000/4000 =
        // 0.25 now and reaches 1 at endTime.
        double epct = (double) (100 - startPercent) / 100f;
        scaledDuration = Math.round(((double) duration) / epct);
        long now = System.currentTimeMillis();
        endTime = now + duration;
        callback = pred;
        updateProgress(now);
        // A ticker that is already registered is kept, because startTicker acts only while timerId
        // is -1.
        startTicker();
    }

    protected void updateProgress (long now)
    {
        // how much time until our end time?
        progress = 1f - ((float) (endTime - now) / scaledDuration);
        // The listener runs before stop, which then clears the callback, so it is called once per
        // start.
        if (progress >= 1.0) {
            // the predicate was set to call when the timer runs down
            if (callback != null) {
                callback.requestCompleted(this);
            }
            // kill our timer and reset our progress
            stop();
        }
    }

    protected void repaint ()
    {
        target.repaintRect(
            originX, originY, baseImage.a(), baseImage.b());
    }

    protected void startTicker ()
    {
        if (timerId == -1) {
            timerId = hh.a(ticker, 100L, null, true);
        }
    }

    public void stop ()
    {
        if (timerId != -1) {
            hh.a(timerId);
            timerId = -1;
        }
        // This runs even with no ticker, so a stopped timer paints a full top image and an empty
        // bottom clip.
        progress = 0f; // clean up
        callback = null;
    }

    public void paint (Graphics2D gfx)
    {
        if (!enabled) {
            return;
        }

        gfx.translate(originX, originY);

        baseImage.a(gfx, 0, 0);

        Shape oclip = gfx.getClip();

        // With topRect y 10, height 40 and progress 0.25, top is 20 and the clip spans rows 20 to
        // 50.
        int top = topRect.y + (int) (topRect.height * progress);
        gfx.clipRect(
            topRect.x, top, topRect.width, topRect.height - (top - topRect.y));
        topImage.a(gfx, topOffset.x, topOffset.y);
        // clipRect intersects with the current clip, so the original clip must be restored before
        // the bottom clip is set.
        gfx.setClip(oclip);

        // With botRect y 60, height 40 and progress 0.25, top is 90 and the clip is 10 rows tall.
        top = getBottomY();
        gfx.clipRect(botRect.x, top, botRect.width, botRect.height - (top - botRect.y));
        botImage.a(gfx, botOffset.x, botOffset.y);
        gfx.setClip(oclip);

        gfx.setColor(sandColor);
        gfx.fillRect(baseImage.a()/2, sandLineY, 1, 1);

        gfx.translate(-originX, -originY);
    }

    protected int getBottomY ()
    {
        // The bottom surface rises from botRect's lower edge as progress grows.
        return botRect.y + botRect.height - (int) (botRect.height * progress);
    }

    protected boolean enabled = true;

    /** Our user interface. */
    protected b1 baseImage;
    protected b1 topImage;
    protected b1 botImage;
    protected Rectangle topRect;
    protected Point topOffset;
    protected Rectangle botRect;
    protected Point botOffset;
    protected int sandLineY;
    protected Color sandColor;

    protected int originX, originY;

    /**
     * Holds the id kept from hh.a, or -1 when no ticker is registered.
     */
    protected int timerId = -1;
    protected long scaledDuration;
    protected long endTime;
    protected ResultListener callback;
    protected float progress;

    /** The interval that ticks off our expirations. */
    protected aa2 ticker;

    /** Who to repaint. */
    protected Repainter target;
}
