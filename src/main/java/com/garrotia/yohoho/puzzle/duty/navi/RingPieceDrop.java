/*
 * Animates one piece dropping into an octant of the ring board: the piece goes to the superclass
 * as a one-element array, and each frame is painted with the board view's traced piece image.
 */
package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.puzzle.drop.client.bxl;

import java.awt.Graphics2D;

/**
 * Represents a single piece dropping into place on a ring animation.
 */
public class RingPieceDrop extends bxl
{
    public RingPieceDrop (NaviBoardView view, int octidx, int piece)
    {
        super(view, octidx, -1, new int[] { piece }, 1, 0);
    }

    /**
     * Casts the stored view back to the board view and asks it for the piece image at this octant,
     * ring and orientation, then paints it at x, y.
     */
    @Override
    protected void a (Graphics2D gfx, int pieceidx, int octidx,
                      int ringidx, int orient, int x, int y)
    {
        ((NaviBoardView) d).getTracedPiece(
            o[pieceidx], octidx, ringidx, orient).a(gfx, x, y);
    }
}
