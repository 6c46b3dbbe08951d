// Stand-in for the engine's falling block sprite: the pieces the player steers down a drop board.
package com.garrotia.puzzle.drop.client;

import java.awt.Point;

public class bxk extends bxl
{
    public bxk (bnh view, int col, int row, int orient, int[] pieces) {
        this(view, col, row, orient, pieces, 0);
    }

    /**
     * Makes a block of the pieces: the first on the given cell, each next one beside the one
     * before on the side given by the orientation (1 west, 3 north, 5 east, 7 south); the block
     * paints at the given render order.
     */
    public bxk (bnh view, int col, int row, int orient, int[] pieces, int renderOrder) {
        super(view, col, row, pieces, Integer.MAX_VALUE, orient);
        a(renderOrder);
    }

    /** Returns the column of each piece. */
    public int[] f () {
        int[] cols = new int[o.length];
        for (int ii = 0; ii < cols.length; ii++) {
            cols[ii] = pieceCell(ii).x;
        }
        return cols;
    }

    /** Returns the row of each piece. */
    public int[] e () {
        int[] rows = new int[o.length];
        for (int ii = 0; ii < rows.length; ii++) {
            rows[ii] = pieceCell(ii).y;
        }
        return rows;
    }

    /** Turns the block to the given orientation. */
    public void b (int orient) {
        super.b(orient);
        ah();
    }

    /** Returns how far (0 to 1) the block has moved from its row toward the next. */
    public float ai () {
        return _pct;
    }

    protected Point pieceCell (int pidx) {
        switch (aa()) {
        case 1: return new Point(n - pidx, m);
        case 3: return new Point(n, m - pidx);
        case 5: return new Point(n + pidx, m);
        default: return new Point(n, m + pidx);
        }
    }

    /** The block falls on while the board has room for it one row down. */
    protected boolean canMove () {
        int[] rows = e();
        for (int ii = 0; ii < rows.length; ii++) {
            rows[ii]++;
        }
        return d.c.isValidDrop(rows, f(), 0f);
    }
}
