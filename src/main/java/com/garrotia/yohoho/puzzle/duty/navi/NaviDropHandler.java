/*
 * Turns chain-scorer callbacks into feedback on the board view. Segment and chain scores show text
 * animations built from the owner's message bundle. Each cell passed to a(board, col, row) gets
 * burst or flash animations chosen by _scoringMode before the superclass handles the cell. All
 * drawing goes through the owning controller delegate's boardView.
 */
package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.media.animation.ak2;
import com.garrotia.media.animation.amc;
import com.garrotia.media.animation.ane;
import com.garrotia.media.animation.g2;
import com.garrotia.puzzle.client.bkw;
import com.garrotia.puzzle.client.bxo;
import com.garrotia.puzzle.drop.client.bnh;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.util.ct;
import com.garrotia.yohoho.puzzle.duty.navi.util.ChainScorer;

/**
 * Manages updates to the score and score animations for the Navi
 * board.
 */
public class NaviDropHandler extends ChainScorer
{
    public NaviDropHandler (NaviControllerDelegate owner)
    {
        this.owner = owner;
        // The animator is created only if it is not already set, and is bound to the owner's
        // puzzle object.
        if (animator == null) {
            animator = new ValidatedCallback(this, owner.getPuzzleObject());
        }
    }

    @Override // documentation inherited
    protected void onSegmentScored (int score, int segmentLength)
    {
        // Only segments of four or more get a message. A length of 4 chooses from two variants and
        // longer ones from three. The length in the key is capped at 5, so a 7-long segment uses
        // an m.combo5_ key.
        if (segmentLength >= 4) {
            int messageCount = (segmentLength == 4) ? 2 : 3;
            String message = "m.combo" +
                Math.min(segmentLength, 5) +
                "_" + ct.a(messageCount);

            bkw chainAnim = owner.boardView.b(owner.messages.b(message), bnh.a,
                owner.boardView.a(message, score, 300));
            owner.boardView.e(chainAnim);
            owner.boardView.a(chainAnim);
        }
    }

    @Override // documentation inherited
    protected void onChainScored (int score)
    {
        super.onChainScored(score);

        // The base level is score / 30 (95 gives 3). It is then shifted by the ct.a results, and
        // the clamp keeps it within the 0-9 range that the message keys cover.
        int level = score / 30;
        level += (ct.a(2) == 0 ? (-1) : (1)) * ct.a(3);

        // make sure that we stay in range for the message bundle
        level = Math.min(Math.max(level, 0), 9);

        bkw targetAnim = owner.boardView.b(
                owner.messages.b("m.target" + level), bnh.a,
                owner.boardView.a("target" + level, score, 300));
        owner.boardView.e(targetAnim);
        owner.boardView.a(targetAnim);
    }

    @Override // documentation inherited
    public boolean a (DropBoard board, int col, int row)
    {
        // get the piece to burst
        int piece = board.getPiece(col, row);
        // An empty cell (-1) gets no effect but is still passed to the superclass.
        if (piece != -1) {
            switch (_scoringMode) {
            case 1:
                ane burst =
                    owner.boardView.createStarBurst(piece, col, row);
                owner.boardView.a(burst);

                g2 anim = new amc(500L);
                anim.a(owner.getAnimationObserver());
                owner.boardView.c(anim);
                break;

            // Mode 2 registers the flash with the animator as well as adding a burst.
            case 2:
                ak2 flash =
                    owner.boardView.createFlash(piece, col, row);
                animator.b(flash);
                owner.boardView.c(flash);

                burst =
                    owner.boardView.createStarBurst(piece, col, row);
                owner.boardView.a(burst);

                break;

            default:
                // nothing to do
                break;
            }
        }

        return super.a(board, col, row);
    }

    /** the game controller delegate. */
    protected NaviControllerDelegate owner;

    /** the animation aggregator. */
    protected bxo animator;
}
