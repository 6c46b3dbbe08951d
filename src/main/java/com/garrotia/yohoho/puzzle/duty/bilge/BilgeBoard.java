package com.garrotia.yohoho.puzzle.duty.bilge;

import com.garrotia.puzzle.drop.data.ByteDropBoard;

/**
 * The bilge board: a full grid of pieces of {@link #PIECE_TYPES} kinds. A move swaps two
 * pieces side by side; cleared cells are filled by the pieces above them falling, and new
 * pieces from the top.
 */
public class BilgeBoard extends ByteDropBoard
    implements BilgeBoardData
{
    /** The number of kinds of pieces dealt (all below the matcher's limit of 7). */
    public static final int PIECE_TYPES = 7;

    public BilgeBoard ()
    {
    }

    public BilgeBoard (int bwid, int bhei)
    {
        super(bwid, bhei);
    }

    /**
     * Swaps the piece at the cell with the one to its right; false if either cell is off the
     * board or empty.
     */
    public boolean swap (int col, int row)
    {
        int left = getPiece(col, row), right = getPiece(col + 1, row);
        if (!inBounds(col, row) || !inBounds(col + 1, row) || left == -1 || right == -1) {
            return false;
        }
        setPiece(col, row, right);
        setPiece(col + 1, row, left);
        return true;
    }

    /**
     * Drops the pieces of each column down into its empty cells and deals new pieces into the
     * cells left empty at the top; returns whether any cell was filled.
     */
    public boolean fillGaps ()
    {
        boolean filled = false;
        for (int xx = 0; xx < _bwid; xx++) {
            int to = _bhei - 1;
            for (int yy = _bhei - 1; yy >= 0; yy--) {
                int piece = getPiece(xx, yy);
                if (piece != -1) {
                    setPiece(xx, yy, -1);
                    setPiece(xx, to--, piece);
                }
            }
            for (; to >= 0; to--) {
                setPiece(xx, to, _rando.nextInt(PIECE_TYPES));
                filled = true;
            }
        }
        return filled;
    }

    @Override // documentation inherited
    protected void populate ()
    {
        // a new board has no runs of three to start with
        for (int yy = 0; yy < _bhei; yy++) {
            for (int xx = 0; xx < _bwid; xx++) {
                int piece;
                do {
                    piece = _rando.nextInt(PIECE_TYPES);
                } while ((xx >= 2 && getPiece(xx - 1, yy) == piece &&
                          getPiece(xx - 2, yy) == piece) ||
                         (yy >= 2 && getPiece(xx, yy - 1) == piece &&
                          getPiece(xx, yy - 2) == piece));
                setPiece(xx, yy, piece);
            }
        }
    }
}
