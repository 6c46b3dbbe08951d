package com.garrotia.yohoho.puzzle.duty.gunnery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GunneryBoardTest
{
    @Test
    public void arrowsAndObstaclesSteerPiecesIntoTheCannons ()
    {
        // two cannons on row 3: the left one's barrel runs from column 1 (its mouth) to 3
        GunneryBoard board = new GunneryBoard(2, 3, null);

        // a piece coming down the edge is turned by an arrow into the mouth and loads
        board.setArrow(0, 3, 11);
        GunneryPiece powder = new GunneryPiece(22, 0, 2, 2);
        assertFalse(powder.moveOnBoard(board));
        assertEquals(1, powder.getTargetX());
        assertEquals(3, powder.getTargetY());
        assertSame(powder, board.getCannon(0).getSlot(0));

        // it rolls down the barrel and comes to rest at its end
        assertFalse(powder.moveOnBoard(board));
        assertFalse(powder.moveOnBoard(board));
        assertTrue(powder.moveOnBoard(board));
        assertEquals(22, board.getRestingPiece(3, 3));

        // a piece meeting an obstacle turns right, and the barrel's side can't be entered
        board.setBoardElement(6, 1, 40);
        GunneryPiece shot = new GunneryPiece(21, 4, 1, 1);
        assertFalse(shot.moveOnBoard(board));
        assertEquals(5, shot.getTargetX());
        assertEquals(2, shot.getTargetY());
        GunneryPiece wad = new GunneryPiece(23, 5, 3, 3);
        assertFalse(wad.moveOnBoard(board));
        assertEquals(4, wad.getTargetX());
        assertEquals(2, wad.getTargetY());

        // a tick is one step of board time, and past a cannon row's side lies the sea
        board.tick();
        assertEquals(1, board.getBoardTime());
        assertEquals(41, board.getBoardElement(-1, 3));
    }
}
