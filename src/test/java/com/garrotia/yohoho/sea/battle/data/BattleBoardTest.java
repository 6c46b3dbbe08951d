package com.garrotia.yohoho.sea.battle.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BattleBoardTest
{
    /** A 6x6 open board with the given features set. */
    protected static BattleBoard board (int[][] cells)
    {
        BattleBoard board = new BattleBoard();
        board.width = board.height = 6;
        board.features = new byte[36];
        for (int[] cell : cells) {
            board.setFeature(cell[0], cell[1], (byte)cell[2]);
        }
        return board;
    }

    protected static VesselState ship (int x, int y, int orient)
    {
        VesselState ship = new VesselState();
        ship.x = (byte)x;
        ship.y = (byte)y;
        ship.orientation = (byte)orient;
        return ship;
    }

    @Test
    public void windBlowsShipsAlongUnlessARockIsInTheWay ()
    {
        BattleBoard board = board(new int[][] {
            { 2, 2, BattleBoard.EAST_WIND }, { 3, 3, BattleBoard.NORTH_WIND },
            { 3, 2, BattleBoard.SMALL_ROCK } });
        VesselState ship = ship(2, 2, 0);
        assertTrue(board.applyFeature(ship));
        assertEquals(2, ship.x);

        // a black ship is not stopped by the rock
        ship.blackShip = true;
        assertFalse(board.applyFeature(ship));
        assertEquals(3, ship.x);

        ship = ship(3, 3, 1);
        assertTrue(board.applyFeature(ship));
        assertEquals(3, ship.y);

        // off the board the wind blows ships back on, diagonally past a corner
        ship = ship(-1, -1, 0);
        assertFalse(board.applyFeature(ship));
        assertEquals(0, ship.x);
        assertEquals(0, ship.y);
    }

    @Test
    public void whirlpoolsCarryShipsToTheOppositeCellAndSpinThem ()
    {
        BattleBoard board = board(new int[][] {
            { 1, 1, BattleBoard.NORTHWEST_POOL }, { 2, 1, BattleBoard.NORTHEAST_POOL },
            { 1, 2, BattleBoard.SOUTHWEST_POOL }, { 2, 2, BattleBoard.SOUTHEAST_POOL } });
        int[][] moves = { { 1, 1, 2, 2 }, { 2, 1, 1, 2 }, { 1, 2, 2, 1 }, { 2, 2, 1, 1 } };
        for (int[] move : moves) {
            VesselState ship = ship(move[0], move[1], 3);
            assertFalse(board.applyFeature(ship));
            assertEquals(move[2], ship.x);
            assertEquals(move[3], ship.y);
            assertEquals(0, ship.orientation);
        }
    }

    @Test
    public void movesStopShortOfRocks ()
    {
        BattleBoard board = board(new int[][] { { 2, 1, BattleBoard.BIG_ROCK } });

        // forward into the rock: no move
        VesselState ship = ship(2, 2, 0);
        assertTrue(board.rockInFront(ship));
        assertTrue(ship.applyAction((byte)2, board));
        assertEquals(2, ship.y);

        // a left turn is blocked on its first step but still turns and takes the second
        assertTrue(ship.applyAction((byte)1, board));
        assertEquals(3, ship.orientation);
        assertEquals(1, ship.x);
        assertEquals(2, ship.y);

        // a right turn in open water: forward, turn, forward
        ship = ship(4, 4, 0);
        assertFalse(ship.applyAction((byte)3, board));
        assertEquals(1, ship.orientation);
        assertEquals(5, ship.x);
        assertEquals(3, ship.y);
    }
}
