// Stand-in for the engine's record of a matched segment on a drop board (bx2 is its short name).
package com.garrotia.puzzle.drop.data;

public class Segment
{
    /** The direction (0 east, 1 up), the start cell and the length of the segment. */
    public int a, b, c, d;

    /** The number of pieces in the segment. */
    public final int size;

    public Segment (int dir, int col, int row, int len) {
        a = dir;
        b = col;
        c = row;
        d = len;
        size = len;
    }
}
