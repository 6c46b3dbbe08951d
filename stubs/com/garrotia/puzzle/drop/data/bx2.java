// Stand-in for the engine's record of a matched segment on a drop board, under its short name.
package com.garrotia.puzzle.drop.data;

public class bx2 extends Segment
{
    public bx2 (int dir, int col, int row, int len) {
        super(dir, col, row, len);
    }
}
