package com.garrotia.yohoho.puzzle.duty.navi;

import com.samskivert.util.StringUtil;
import com.garrotia.puzzle.client.bxo;
import com.garrotia.yohoho.puzzle.duty.navi.util.OrbitAnimation;

/**
 * A mini-state machine that closely watches and coordinates a ring
 * rotation op.
 */
public class RingRotation
{
    /**
     * The model rotation is applied only when the puzzle is still valid at completion. The saved
     * pieces go back first because start() emptied the ring.
     */
    public RingRotation (NaviControllerDelegate owner, int ringidx,
            boolean clockwise)
    {
        this.owner = owner;
        this.ringIndex = ringidx;
        this.clockwise = clockwise;

        // initialize the rotation animation object
        animation = new bxo(owner.getPuzzleObject())
        {
            @Override
            public void a (boolean puzValid)
            {
                if (puzValid) {
                    // re-apply saved pieces
                    RingRotation.this.owner.board.setRingPieces(
                        RingRotation.this.ringIndex, savedPieces);
                    // engage the rotation in the model
                    RingRotation.this.owner.applyRotation(
                            RingRotation.this.ringIndex,
                            RingRotation.this.clockwise);
                }
            }
        };
    }

    /**
     * Must run before cancel(), which relies on savedPieces and pieceAnims. Emptying the ring
     * leaves its pieces drawn only by the orbit animations.
     */
    public void start ()
    {
        // copy the ring pieces
        savedPieces = owner.board.getRingPieces(ringIndex);

        // clear board pieces
        owner.board.setRingPieces(ringIndex, -1);
        // construct rotation animation
        pieceAnims = owner.boardView.createRotationAnims(savedPieces, clockwise);

        // add actives to the aggregator
        int len = pieceAnims.length;
        for (int ii = 0; ii < len; ii++) {
            // Empty octants have no animation.
            if (pieceAnims[ii] != null) {
                animation.b(pieceAnims[ii]);
                owner.boardView.c(pieceAnims[ii]);
            }
        }
    }

    /**
     * Returns the board to its pre-rotation state without applying the turn.
     */
    public void cancel ()
    {
        // restore board pieces
        owner.board.setRingPieces(ringIndex, savedPieces);

        // clear saved anims
        for (int ii = 0; ii < pieceAnims.length; ii++) {
            if (pieceAnims[ii] != null) {
                owner.boardView.b(pieceAnims[ii]);
            }
        }
    }

    public String toString ()
    {
        return "[ringidx=" + ringIndex + ", clockwise=" + clockwise +
            ", pieces=" + StringUtil.a(savedPieces) + "]";
    }

    protected NaviControllerDelegate owner;
    protected int ringIndex;
    protected boolean clockwise;
    protected bxo animation;
    protected int[] savedPieces;
    protected OrbitAnimation[] pieceAnims;
}
