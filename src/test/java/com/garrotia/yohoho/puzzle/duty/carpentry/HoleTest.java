package com.garrotia.yohoho.puzzle.duty.carpentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class HoleTest
{
    /** Returns an open hole of the given size, five squares wide and size squares deep. */
    protected static Hole openHole (int size)
    {
        Hole hole = new Hole();
        hole._size = size;
        hole._width = 5;
        hole._height = size;
        hole._origHoleSquares = 5 * size;
        hole._origEmpty = new boolean[5][size];
        hole._empty = new boolean[5][size];
        for (int xx = 0; xx < 5; xx++) {
            Arrays.fill(hole._origEmpty[xx], true);
        }
        hole.recreateEmpty();
        return hole;
    }

    /** Returns a tool of the given shape letter and grain. */
    protected static ToolShape tool (char code, int grain)
    {
        return new ToolShape((byte)((new String(ToolShape.SHAPE_CODES).indexOf(code) << 1) | grain));
    }

    @Test
    public void piecesFillHolesAgainstWoodAndPerfectFillsEarnBonuses ()
    {
        // a piece must touch wood (or the hole's edge): the plus floating in the middle can't go
        Hole hole = openHole(5);
        assertEquals(0, hole.checkPiece(tool('x', 0), 2, 1));
        assertEquals(5, hole.checkPiece(tool('x', 0), 2, 0));

        // five long pieces along the grain fill it perfectly
        for (int yy = 0; yy < 5; yy++) {
            ToolShape plank = tool('i', 1);
            assertTrue(plank.isGrainAligned());
            assertEquals(yy == 4, hole.wouldFinish(plank, 0, yy));
            assertEquals(5, hole.placePiece(plank, new Point(0, yy)));
        }
        assertTrue(hole.isFilled());
        assertTrue(hole.isPerfect());
        assertEquals((2 * 5 - Hole.MIN_SIZE) + 5 / 2, hole.computeBonus());

        // across the grain a plank stands up and breaks the grain bonus
        hole = openHole(5);
        ToolShape upright = tool('i', 1);
        upright.rotate(true);
        assertFalse(upright.isGrainAligned());
        assertEquals(5, hole.placePiece(upright, new Point(0, 0)));
        assertFalse(hole.isGrainPreserved());

        // putty takes the shape of the pocket it is pressed into, a pocket of five at most
        assertEquals(0, hole.checkPiece(tool('0', 1), 1, 0));
        hole = openHole(1);
        assertEquals(5, hole.placePiece(tool('0', 1), new Point(2, 0)));
        assertTrue(hole.isFilled());

        // a hole left alone long enough drops its last piece
        hole = openHole(2);
        assertEquals(5, hole.placePiece(tool('i', 1), new Point(0, 0)));
        int freed = 0;
        for (int ii = 0; ii < 8; ii++) {
            freed += hole.pieceNotApplied(new Random(1));
        }
        assertEquals(5, freed);
        assertEquals(10, hole._holeSquares);
    }
}
