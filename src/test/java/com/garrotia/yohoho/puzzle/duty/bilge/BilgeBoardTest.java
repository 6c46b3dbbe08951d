package com.garrotia.yohoho.puzzle.duty.bilge;

import static org.junit.Assert.assertEquals;

import com.garrotia.puzzle.drop.util.blj;
import com.garrotia.yohoho.puzzle.duty.bilge.util.ScoreTracker;
import com.garrotia.yohoho.puzzle.duty.bilge.util.SmallPairMatcher;

import org.junit.Test;

public class BilgeBoardTest
{
    @Test
    public void runsOfThreeBelowTypeSevenClearScoreAndRefillFromAbove ()
    {
        BilgeBoard board = new BilgeBoard(5, 3);
        board.initializeSeed(1L);
        int[][] rows = {
            { 0, 1, 0, 1, 0 },
            { 7, 7, 7, 2, 3 },
            { 4, 4, 4, 5, 5 },
        };
        for (int yy = 0; yy < 3; yy++) {
            for (int xx = 0; xx < 5; xx++) {
                board.setPiece(xx, yy, rows[yy][xx]);
            }
        }

        // the run of sevens never matches; the run of fours clears as one first-pass segment
        ScoreTracker tracker = new ScoreTracker();
        assertEquals(3, tracker.scoreSegments(
            new blj(new SmallPairMatcher()).a(board, tracker)));
        assertEquals(-1, board.getPiece(0, 2));
        assertEquals(5, board.getPiece(3, 2));

        // the cleared columns' pieces fall, and new ones come in at the top
        board.fillGaps();
        assertEquals(7, board.getPiece(0, 2));
        assertEquals(0, board.getPiece(0, 1));
        assertEquals(7, board.getPiece(2, 2));
        assertEquals(5, board.getPiece(3, 2));
        for (int xx = 0; xx < 3; xx++) {
            assertEquals(true, board.getPiece(xx, 0) >= 0 &&
                         board.getPiece(xx, 0) < BilgeBoard.PIECE_TYPES);
        }

        // a swap trades two pieces side by side; one off the board's edge is refused
        assertEquals(false, board.swap(4, 1));
        assertEquals(true, board.swap(3, 1));
        assertEquals(3, board.getPiece(3, 1));
        assertEquals(2, board.getPiece(4, 1));

        // rising water scores five points a row
        assertEquals(10, tracker.scoreWaterLevel(2));
        assertEquals(13, tracker.totalScore);
    }
}
