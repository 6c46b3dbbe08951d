/*
 * Cycles a 44x44 thought bubble through four frames, moving on one frame every 300 ms. It runs
 * until setFinished sets the inherited flag a.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.media.animation.g2;
import com.garrotia.yohoho.puzzle.drink.util.DrinkImages;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Animates a thought bubble when the player has passed out.
 */
public class PassedOutAnimation extends g2
{
    public PassedOutAnimation (DrinkImages pieceImages, int x, int y)
    {
        super(new Rectangle(x, y, 44, 44));
        this.pieceImages = pieceImages;
    }

    public void setFinished (boolean finished)
    {
        a = finished;
    }

    // documentation inherited
    public void a (long timestamp)
    {
        // The first tick only sets the baseline, so frame 0 stays up for a full 300 ms.
        if (lastFrameTime == 0L) {
            lastFrameTime = timestamp;
        }
        long msecs = Math.max(timestamp - lastFrameTime, 0L);
        
        if (msecs >= 300L) {
            // Wraps 0,1,2,3,0. The clock restarts from this tick, so a late tick moves on only one
            // frame rather than catching up.
            frameIndex = (frameIndex + 1) % 4;
            lastFrameTime = timestamp;
            a();
        }
    }

    // documentation inherited
    public void a (Graphics2D gfx)
    {
        pieceImages.getBubble(frameIndex).a(gfx, b.x, b.y);
    }

    protected DrinkImages pieceImages;

    protected long lastFrameTime;
    protected int frameIndex;
}
