// Stand-in for the engine's matched segment record under its long name.
package com.garrotia.puzzle.drop.data;

public class Segment extends bx2
{
    /** The number of pieces in the segment. */
    public final int size;

    public Segment (int dir, int col, int row, int len) {
        super(dir, col, row, len);
        size = len;
    }
}
