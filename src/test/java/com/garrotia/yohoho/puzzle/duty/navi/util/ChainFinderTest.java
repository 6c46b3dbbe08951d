/*
 * Checks that ChainFinder clears runs of three or more like pieces on a three-ring board, both
 * around a ring (wrapping from octant 7 to 0) and across the rings, and leaves shorter runs alone.
 * It also checks that ChainScorer weights each later chain step more heavily.
 */
package com.garrotia.yohoho.puzzle.duty.navi.util;

import static org.junit.Assert.assertEquals;

import com.garrotia.yohoho.puzzle.duty.navi.RingBoard;

import org.junit.Test;

public class ChainFinderTest
{
    @Test
    public void runsOfThreeAroundAndAcrossRingsClearAndChainsMultiply ()
    {
        RingBoard board = new RingBoard(3);
        board.setPiece(6, 0, 1);                // a run wrapping past octant 7
        board.setPiece(7, 0, 1);
        board.setPiece(0, 0, 1);
        for (int ring = 0; ring < 3; ring++) {  // a run across the rings
            board.setPiece(3, ring, 2);
        }
        board.setPiece(4, 2, 0);                // too short
        board.setPiece(5, 2, 0);

        ChainScorer scorer = new ChainScorer();
        scorer.reset();
        ChainFinder finder = new ChainFinder();
        assertEquals(2, finder.findChains(board, scorer).size());
        // A cell cleared as part of a chain reads -1 afterwards.
        assertEquals(-1, board.getPiece(0, 0));
        assertEquals(-1, board.getPiece(3, 2));
        // The two-piece run in ring 2 keeps its 0 pieces.
        assertEquals(0, board.getPiece(5, 2));
        scorer.advanceChain();
        assertEquals(6, scorer.getTotalScore());

        // turning a ring carries its pieces round; the next chain counts double
        board.rotate(2, true);
        // Ring 2's pieces have shifted, so octant 3 now holds a 0 and octant 5 is empty.
        assertEquals(0, board.getPiece(3, 2));
        assertEquals(-1, board.getPiece(5, 2));
        for (int oct = 4; oct < 8; oct++) {
            board.setPiece(oct, 1, 0);
        }
        assertEquals(1, finder.findChains(board, scorer).size());
        scorer.advanceChain();
        // 16 in all: the earlier 6 plus this step's 5 counted twice.
        assertEquals(6 + 2 * 5, scorer.getTotalScore());
    }
}
