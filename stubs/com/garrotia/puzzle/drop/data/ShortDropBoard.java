// Stand-in for the engine's drop board that keeps its pieces in shorts.
package com.garrotia.puzzle.drop.data;

public class ShortDropBoard extends DropBoard
{
    public ShortDropBoard () {
    }

    public ShortDropBoard (int bwid, int bhei) {
        this(new short[bwid * bhei], bwid, bhei);
        fill(-1);
    }

    public ShortDropBoard (short[] board, int bwid, int bhei) {
        super(bwid, bhei);
        _board = board;
    }

    public int getPiece (int col, int row) {
        return inBounds(col, row) ? _board[row * _bwid + col] : -1;
    }

    public boolean setPiece (int col, int row, int piece) {
        if (!inBounds(col, row)) {
            return false;
        }
        _board[row * _bwid + col] = (short)piece;
        return true;
    }

    protected short[] _board;
}
