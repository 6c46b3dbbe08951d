/*
 * Builds an 8 by 16 sail board holding a row of four color-1 pieces, a column of five color-2
 * pieces and a linked color-0 pair. It then checks what one matching pass clears and scores, and
 * that breaking the link resets the partner's orientation. It also checks that a single piece in
 * row 0 blocks the drop.
 */
package com.garrotia.yohoho.puzzle.duty.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrotia.puzzle.drop.util.blj;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailPieceMatcher;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailPieces;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailScorer;

import org.junit.Test;

public class SailBoardTest
{
    @Test
    public void runsOfFourOfAColorClearAndScoreAndAFullDropZoneBooches ()
    {
        SailBoard board = new SailBoard(8, 16, 0);
        for (int xx = 0; xx < 4; xx++) {
            board.setPiece(xx, 15, SailPieces.makeOrientedPiece(1, -1));
        }
        for (int yy = 11; yy < 16; yy++) {
            board.setPiece(7, yy, SailPieces.makeOrientedPiece(2, -1));
        }
        // a linked pair, whose link breaks at either end
        board.setPiece(4, 14, SailPieces.makeOrientedPiece(0, 1));
        board.setPiece(5, 14, SailPieces.makeOrientedPiece(0, 5));
        // This color-0 piece sits under the pair, and the assertions below show it is not cleared.
        board.setPiece(4, 15, SailPieces.makeOrientedPiece(0, -1));

        SailScorer scorer = new SailScorer();
        assertEquals(2, new blj(new SailPieceMatcher()).a(board, scorer).size());
        // The score is read only after endRound.
        scorer.endRound();
        // four base pieces and five past the free threshold
        assertEquals(4 + 2 * 5, scorer.getScore());
        assertEquals(-1, board.getPiece(0, 15));
        assertEquals(-1, board.getPiece(7, 11));
        // The unlinked color-0 piece beside the cleared row is left unchanged.
        assertEquals(SailPieces.makeOrientedPiece(0, -1), board.getPiece(4, 15));

        board.breakConstraints(4, 14, null);
        // Breaking the link at (4,14) also resets its partner at (5,14) to orientation -1.
        assertEquals(-1, SailPieces.getOrientation(board.getPiece(5, 14)));

        assertFalse(board.isDropBlocked());
        board.setPiece(4, 0, SailPieces.makeOrientedPiece(0, -1));
        // One piece in row 0 is enough to make the drop blocked.
        assertTrue(board.isDropBlocked());
    }
}
