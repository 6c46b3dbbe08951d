package com.garrotia.yohoho.sea.battle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrotia.yohoho.sea.battle.data.BattleBoard;
import com.garrotia.yohoho.sea.battle.data.VesselState;

import java.awt.Point;

import org.junit.Test;

public class BattleTargetingTest
{
    protected static VesselState ship (int x, int y, int orient, int team)
    {
        VesselState ship = new VesselState();
        ship.x = (byte)x;
        ship.y = (byte)y;
        ship.orientation = (byte)orient;
        ship.teamNo = (byte)team;
        return ship;
    }

    @Test
    public void targetsTheNearestUnblockedEnemyOnTheBroadside ()
    {
        BattleBoard board = BattleBoard.generateBoard(8, 8);
        board.features = new byte[64];
        board.features[2 * 8 + 5] = BattleBoard.BIG_ROCK;

        // facing north, we fire along our row
        VesselState[] states = {
            ship(2, 2, 0, 0), ship(3, 2, 0, 0), ship(7, 2, 0, 1), ship(0, 2, 0, 1),
            ship(2, 4, 0, 1) };
        assertEquals(3, BattleTargeting.findNearestTarget(board, 0, states));
        assertTrue(BattleTargeting.isInFiringRange(board, states[0], states[3]));
        assertFalse(BattleTargeting.isInFiringRange(board, states[0], states[4]));

        // the rock at (5,2) blocks the shot at (7,2) and is where the ball lands
        Point rock = new Point();
        assertTrue(BattleTargeting.isShotBlocked(board, states[1], 7, 2, rock));
        assertEquals(new Point(5, 2), rock);

        // with no enemy in the clear we fall back on a teammate
        states[3].teamNo = 0;
        states[1].x = 1;
        assertEquals(1, BattleTargeting.findNearestTarget(board, 0, states));

        // vessels that share a cell are in range of each other
        VesselState[] collided = { ship(4, 4, 1, 0), ship(4, 4, 3, 1) };
        assertEquals(1, BattleTargeting.findNearestTarget(board, 0, collided));
    }
}
