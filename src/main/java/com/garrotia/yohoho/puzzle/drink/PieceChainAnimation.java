/*
 * Slides a row or a column of piece images out of a segment, one piece after another. On each tick
 * every piece already started moves at 0.3 px/ms from its base position. The next piece starts
 * once the current one has closed on it. The inherited flag a is set once no piece's 33x45 box
 * still meets the segment bounds.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.media.animation.g2;
import com.garrotia.media.image.b1;
import com.garrotia.util.ct;
import com.garrotia.util.cw;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Slides a row or column of pieces out of the given bounds, each piece
 * starting once the one before it has moved far enough.
 */
public class PieceChainAnimation extends g2
    implements cw
{
    public PieceChainAnimation (b1[] images, int[] xpos, int[] ypos, int orient,
                                   Rectangle segmentBounds)
    {
        super(null);
        // orientation 0 slides along x, orientation 1 along y
        if (orient == 0) {
            // Grows the caller's rectangle in place by one pixel on each side along the direction
            // of travel before keeping it as b.
            segmentBounds.grow(1, 0);
        } else {
            segmentBounds.grow(0, 1);
        }
        b = segmentBounds;
        
        this.images = images;
        // baseX and baseY are the caller's arrays, not copies, so the one-pixel nudges in a(long)
        // change the caller's data.
        baseX = xpos;
        baseY = ypos;
        orientation = orient;

        int dcount = this.images.length;
        currentX = new int[dcount];
        // Copies only images.length entries, so xpos and ypos must be at least that long.
        System.arraycopy(baseX, 0, currentX, 0, dcount);
        currentY = new int[dcount];
        System.arraycopy(baseY, 0, currentY, 0, dcount);
        started = new boolean[dcount];
    }

    // documentation inherited
    public void a (long timestamp)
    {
        // Only the first piece gets a start time here, so images must not be empty. A zero start
        // time means not started yet.
        if (startTimes == null) {
            startTimes = new long[images.length];
            startTimes[0] = timestamp;
        }

        int dcount = images.length;
        int vcount = 0;
        for (int ii = 0; ii < dcount; ii++) {
            if (startTimes[ii] == 0L) {
                // Pieces start strictly in order, so the first unstarted piece ends the scan.
                break;
            }
            
            long msecs = Math.max(timestamp - startTimes[ii], 0L);
            // Distance comes from the piece's own start time: 100 ms gives 30 px.
            float travpix = msecs * 0.3f;

            currentX[ii] = baseX[ii] + ((orientation == 0) ? (int)travpix : 0);
            currentY[ii] = baseY[ii] + ((orientation == 1) ? (int)travpix : 0);
                     
            if (ii < dcount - 1) {
                // With the next piece 33 px ahead, this needs currentX > 10. travpix reaches 11 at
                // 37 ms (0.3 x 37 = 11.1), so the next piece starts then. The vertical case works
                // the same way with 45 px instead of 33.
                if ((orientation == 0) &&
                    (currentX[ii]+33 > currentX[ii+1]+10) &&
                    (startTimes[ii+1] == 0L)) {
                    startTimes[ii+1] = timestamp;
                    // ct.a(2) picks whether this piece's base shifts one pixel up or down, across
                    // its direction of travel.
                    if (ct.a(2) == 0) {
                        baseY[ii] -= 1;
                    } else {
                        baseY[ii] += 1;
                    }
                } else if ((orientation == 1) &&
                           (currentY[ii]+45 > currentY[ii+1]+10) &&
                           (startTimes[ii+1] == 0L)) {
                    startTimes[ii+1] = timestamp;
                    if (ct.a(2) == 0) {
                        baseX[ii] -= 1;
                    } else {
                        baseX[ii] += 1;
                    }
                }
            }

            // One shared 33x45 rectangle is moved to each piece in turn to test it against b.
            hitBounds.setLocation(currentX[ii], currentY[ii]);
            if (hitBounds.intersects(b)) {
                ++vcount;
            }
        }
        
        // Calls the inherited a() on every tick, because started pieces move every time.
        a = (vcount == 0);
        a();
    }

    // documentation inherited
    public void a (Graphics2D gfx)
    {
        int dcount = images.length;
        for (int ii = 0; ii < dcount; ii++) {
            images[ii].a(gfx, currentX[ii], currentY[ii]);
        }
    }

    protected b1[] images;

    protected long[] startTimes;

    protected int[] baseX;
    protected int[] baseY;
    protected int[] currentX;
    protected int[] currentY;
    protected boolean[] started;

    protected int orientation;

    /**
     * Matches the 33 and 45 px piece spacing used in the start test.
     */
    protected Rectangle hitBounds = new Rectangle(0, 0, 33, 45);
}
