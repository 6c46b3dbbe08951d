// Stand-in for the engine's drop board that keeps its pieces in bytes.
package com.garrotia.puzzle.drop.data;

public class ByteDropBoard extends DropBoard
{
    public ByteDropBoard () {
    }

    public ByteDropBoard (int bwid, int bhei) {
        this(new byte[bwid * bhei], bwid, bhei);
        fill(-1);
    }

    public ByteDropBoard (byte[] board, int bwid, int bhei) {
        super(bwid, bhei);
        _board = board;
    }

    public byte[] getBoard () {
        return _board;
    }

    public int getPiece (int col, int row) {
        return inBounds(col, row) ? _board[row * _bwid + col] : -1;
    }

    public boolean setPiece (int col, int row, int piece) {
        if (!inBounds(col, row)) {
            return false;
        }
        _board[row * _bwid + col] = (byte)piece;
        return true;
    }

    protected byte[] _board;
}
