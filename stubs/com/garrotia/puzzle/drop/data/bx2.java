// Stand-in for the engine's record of a matched segment on a drop board.
package com.garrotia.puzzle.drop.data;

public class bx2
{
    /** The direction (0 east, 1 up), the start cell and the length of the segment. */
    public int a, b, c, d;

    public bx2 (int dir, int col, int row, int len) {
        a = dir;
        b = col;
        c = row;
        d = len;
    }
}
