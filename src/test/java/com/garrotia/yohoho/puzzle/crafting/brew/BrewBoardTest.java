package com.garrotia.yohoho.puzzle.crafting.brew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BrewBoardTest
{
    /** Scores the right-most column after setting it to the pieces; returns the score totals. */
    protected static int[] score (BrewBoard board, boolean scored, int... pieces)
    {
        byte[] column = new byte[pieces.length];
        for (int ii = 0; ii < pieces.length; ii++) {
            column[ii] = (byte)pieces[ii];
        }
        board._board[BrewBoard.WIDTH - 1] = column;
        int[] score = new int[6];
        if (scored) {
            assertTrue(board.scoreRightColumn(score));
        } else {
            assertFalse(board.scoreRightColumn(score));
        }
        return score;
    }

    @Test
    public void columnsScoreByWeightAndCleanRunsEarnAGrowingBonus ()
    {
        BrewBoard board = new BrewBoard();
        board.initializeSeed(0L);

        // a fresh board's right-most column is all dark: it burns
        int[] first = new int[6];
        assertFalse(board.scoreRightColumn(first));
        assertArrayEquals(new int[] { 0, 0, 8, 0, 0, 0 }, first);

        // clean light columns score their lights, and each one after the first a bonus of 4 more
        assertArrayEquals(new int[] { 8, 0, 0, 0, 8, 0 }, score(board, true, 0, 0, 0, 0, 0, 0, 0, 0));
        assertArrayEquals(new int[] { 7, 0, 0, 1, 10, 4 }, score(board, true, 0, 0, 0, 3, 0, 0, 0, 0));
        assertArrayEquals(new int[] { 9, 0, 0, 0, 9, 8 },
                          score(board, true, 0, 0, 0, 0, 0, 0, 0, 0, 0));

        // lights outweighing the darks still score (less), but end the clean run
        assertArrayEquals(new int[] { 3, 2, 2, 1, 4, 0 }, score(board, true, 0, 1, 2, 3, 0, 2, 1, 0));
        assertArrayEquals(new int[] { 8, 0, 0, 0, 8, 0 }, score(board, true, 0, 0, 0, 0, 0, 0, 0, 0));

        // heavier than even burns, losing its spice's worth; a broken spice counts as dark
        assertArrayEquals(new int[] { 1, 1, 4, 2, -6, 0 }, score(board, false, 0, 1, 2, 2, 3, 3, 4, 2));
    }
}
