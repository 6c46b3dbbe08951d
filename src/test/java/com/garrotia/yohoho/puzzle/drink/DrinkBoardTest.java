/*
 * Exercises the drink board through a recording score helper: each test builds a small board,
 * places pieces with applyPlace, then checks the board's cells and the ordered lines the board
 * reported through Notes. In the expected lines a row clear shows axis 0 and a column clear axis
 * 1, with the clear's index after the colon.
 */
package com.garrotia.yohoho.puzzle.drink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrotia.yohoho.puzzle.drink.util.PieceUtil;

import java.util.ArrayList;

import org.junit.Test;

public class DrinkBoardTest
{
    /** Notes what the board reports, one line per call. */
    protected static class Notes implements ScoreHelper
    {
        /**
         * Raw list of the reported lines in call order; the tests compare it whole or read entries
         * by index, so any extra callback moves every expected position after it.
         */
        public ArrayList lines = new ArrayList();

        public void onPlace (int piece, int x, int y, int pidx, int score, int opiece) {
            lines.add("place " + x + "," + y + " by " + pidx + " for " + score);
        }
        public void onLineCleared (int[] winners, int points, int axis, int index, boolean fresh) {
            lines.add("clear " + axis + ":" + index + " to " + winners[0] + "/" + winners.length +
                      " for " + points + (fresh ? " fresh" : ""));
        }
        public void onBoardWon (int[] winners, int points) {
            lines.add("table to " + winners[0] + "/" + winners.length + " for " + points);
        }
        public void onPlacementDone () {
        }
        public void onDiscard (int piece, int pidx) {
        }
    }

    protected static int piece (int container, int drink)
    {
        // Container goes in the high byte and drink in the low byte, so piece(1, 3) is 0x103;
        // neighbours are compared through these two fields.
        return (container << 8) | drink;
    }

    @Test
    public void placingFillsLinesThatClearToStainsUntilTheTableIsWon ()
    {
        DrinkBoard board = new DrinkBoard(3, 2);
        Notes notes = new Notes();
        board.scoreHelper = notes;
        int joker = piece(13, 2), cup = piece(1, 1);

        // an empty table takes only a joker; then a piece needs a matching neighbour
        assertFalse(board.isValidMove(cup, 0, 0));
        assertTrue(board.isValidMove(joker, 0, 0));
        // The last argument is the placing player's index, which Notes records after "by".
        board.applyPlace(2, joker, 0, 0, 0);
        assertFalse(board.isValidMove(cup, 2, 1));
        assertTrue(board.isValidMove(cup, 1, 0));
        board.applyPlace(2, cup, 1, 0, 1);
        // The neighbouring cup is container 1, drink 1: piece(2, 2) shares neither field and is
        // refused, while piece(1, 3) shares the container and is accepted.
        assertFalse(board.isValidMove(piece(2, 2), 2, 0));
        assertTrue(board.isValidMove(piece(1, 3), 2, 0));
        board.applyPlace(2, piece(1, 3), 2, 0, 1);

        // the full row is cleared, its cells keep their stains
        for (int xx = 0; xx < 3; xx++) {
            assertTrue(PieceUtil.isEmpty(board.getPiece(xx, 0)));
        }
        assertEquals(1, PieceUtil.stainOf(board.getPiece(0, 0)));
        assertEquals(2, PieceUtil.stainOf(board.getPiece(2, 0)));
        // All three cells of the cleared row are empty yet carry stains, so emptiness and stain
        // are kept apart in one cell value.
        assertEquals(3, board.getStainedCount());

        // the second row stains the whole table: player 0 holds four of its six cells
        board.applyPlace(2, joker, 0, 1, 0);
        board.applyPlace(2, cup, 1, 1, 0);
        board.applyPlace(2, cup, 2, 1, 0);
        // The joker scores 0 and each matching neighbour 10; each full row reports a fresh clear
        // of 200, and the table win comes right after the last clear.
        assertArrayEquals(new Object[] {
            "place 0,0 by 0 for 0", "place 1,0 by 1 for 10", "place 2,0 by 1 for 10",
            "clear 0:0 to 1/1 for 200 fresh",
            "place 0,1 by 0 for 0", "place 1,1 by 0 for 10", "place 2,1 by 0 for 10",
            "clear 0:1 to 0/1 for 200 fresh", "table to 0/1 for 200" }, notes.lines.toArray());
    }

    @Test
    public void aClearOnAStainedCellPaysSingleSplitBetweenTiedPlayers ()
    {
        DrinkBoard board = new DrinkBoard(2, 1);
        Notes notes = new Notes();
        board.scoreHelper = notes;
        // Cell 0,0 is empty but carries stain 1, while cell 1,0 holds a cup with stain 0.
        board.setPiece(0, 0, PieceUtil.withStain(0, 1));
        board.setPiece(1, 0, PieceUtil.withStain(piece(1, 1), 0));

        // a hook goes on an occupied cell only; placed on a stained cell, the clear is not doubled
        assertFalse(board.isValidMove(piece(14, 0), 0, 0));
        assertTrue(board.isValidMove(piece(14, 0), 1, 0));
        // Player 1's piece matches the cup by drink, filling both the single row and column 0, so
        // both clear.
        board.applyPlace(2, piece(2, 1), 0, 0, 1);
        // The column pays 100 against 200 for a fresh clear, and the row's 100 is split as 50
        // between its two tied winners.
        assertEquals("clear 1:0 to 1/1 for 100", notes.lines.get(1));
        assertEquals("clear 0:0 to 0/2 for 50", notes.lines.get(3));
    }
}
