// Stand-in for the engine's drop puzzle board: a grid of pieces (-1 is empty), row 0 at the top.
package com.garrotia.puzzle.drop.data;

import com.garrotia.puzzle.data.Board;

import java.awt.Rectangle;

public abstract class DropBoard extends Board
{
    /** A cell operation under its long name: the same operation as {@link DropBoard$1}. */
    public interface BoardPass extends DropBoard$1
    {
        boolean clearPiece (DropBoard board, int col, int row);

        default boolean a (DropBoard board, int col, int row) {
            return clearPiece(board, col, row);
        }
    }

    /** Clears each cell it is applied to. */
    public static final DropBoard$1 CLEAR_OP = new DropBoard$1() {
        public boolean a (DropBoard board, int col, int row) {
            board.setPiece(col, row, -1);
            return true;
        }
    };

    public DropBoard () {
    }

    public DropBoard (int bwid, int bhei) {
        _bwid = bwid;
        _bhei = bhei;
    }

    public abstract int getPiece (int col, int row);

    public abstract boolean setPiece (int col, int row, int piece);

    public int getWidth () {
        return _bwid;
    }

    public int getHeight () {
        return _bhei;
    }

    public boolean inBounds (int col, int row) {
        return col >= 0 && row >= 0 && col < _bwid && row < _bhei;
    }

    /** Sets every cell to the given piece. */
    public void fill (int piece) {
        for (int yy = 0; yy < _bhei; yy++) {
            for (int xx = 0; xx < _bwid; xx++) {
                setPiece(xx, yy, piece);
            }
        }
    }

    /** A freshly seeded drop board starts empty. */
    protected void populate () {
        fill(-1);
    }

    /** Returns how many empty cells lie below the given cell before a piece or the bottom. */
    public int getDropDistance (int col, int row) {
        int dist = 0;
        for (int yy = row + 1; yy < _bhei && getPiece(col, yy) == -1; yy++) {
            dist++;
        }
        return dist;
    }

    /**
     * Returns whether pieces can sit at the given cells: inside the board's columns, above its
     * bottom, on empty cells (rows above the board are open); a piece part way (pctdone above
     * zero) into the next row needs that row free too.
     */
    public boolean isValidDrop (int[] rows, int[] cols, float pctdone) {
        for (int ii = 0; ii < rows.length; ii++) {
            int col = cols[ii], row = rows[ii];
            int last = (pctdone > 0f) ? row + 1 : row;
            if (col < 0 || col >= _bwid || last >= _bhei) {
                return false;
            }
            for (int yy = Math.max(row, 0); yy <= last; yy++) {
                if (getPiece(col, yy) != -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Applies the operation to one cell of the board. */
    public boolean applyOp (int col, int row, DropBoard$1 op) {
        return inBounds(col, row) && op.a(this, col, row);
    }

    /**
     * Applies the operation along a segment: direction 0 runs east from (col, row), direction 1
     * runs up from (col, row); it stops where the operation returns false.
     */
    public void applyOp (int dir, int col, int row, int len, DropBoard$1 op) {
        for (int ii = 0; ii < len; ii++) {
            int xx = (dir == 0) ? col + ii : col, yy = (dir == 0) ? row : row - ii;
            if (inBounds(xx, yy) && !op.a(this, xx, yy)) {
                return;
            }
        }
    }

    /** Sets pieces along a segment: direction 0 runs east from (col, row), 1 runs up. */
    public void setSegment (int dir, int col, int row, int[] pieces) {
        for (int ii = 0; ii < pieces.length; ii++) {
            int xx = (dir == 0) ? col + ii : col, yy = (dir == 0) ? row : row - ii;
            if (inBounds(xx, yy)) {
                setPiece(xx, yy, pieces[ii]);
            }
        }
    }

    public boolean isRowEmpty (int row) {
        return isBlockEmpty(0, row, _bwid, 1);
    }

    /** Returns whether the block whose bottom-left cell is (col, row) holds no pieces. */
    public boolean isBlockEmpty (int col, int row, int wid, int hei) {
        for (int yy = row; yy > row - hei; yy--) {
            for (int xx = col; xx < col + wid; xx++) {
                if (inBounds(xx, yy) && getPiece(xx, yy) != -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Sets every cell of the block whose bottom-left cell is (col, row) to the piece. */
    public void setRect (int col, int row, int wid, int hei, int piece) {
        for (int yy = row; yy > row - hei; yy--) {
            for (int xx = col; xx < col + wid; xx++) {
                setPiece(xx, yy, piece);
            }
        }
    }

    /** Returns the board's bounds in cells. */
    public Rectangle getBounds () {
        return new Rectangle(0, 0, _bwid, _bhei);
    }

    /** Fills in each column's level: the rows from the bottom up to its topmost piece. */
    public void getColumnLevels (byte[] levels) {
        for (int xx = 0; xx < _bwid && xx < levels.length; xx++) {
            int yy = 0;
            while (yy < _bhei && getPiece(xx, yy) == -1) {
                yy++;
            }
            levels[xx] = (byte)(_bhei - yy);
        }
    }

    /** Copies this board's pieces into a board of the same size. */
    public void copyInto (DropBoard board) {
        for (int yy = 0; yy < _bhei; yy++) {
            for (int xx = 0; xx < _bwid; xx++) {
                board.setPiece(xx, yy, getPiece(xx, yy));
            }
        }
    }

    protected String formatPiece (int piece) {
        return (piece == -1) ? "." : String.valueOf(piece);
    }

    protected int getPadWidth () {
        return 3;
    }

    public String toString () {
        StringBuilder buf = new StringBuilder();
        for (int yy = 0; yy < _bhei; yy++) {
            buf.append('\n');
            for (int xx = 0; xx < _bwid; xx++) {
                String str = formatPiece(getPiece(xx, yy));
                for (int ii = str.length(); ii < getPadWidth(); ii++) {
                    buf.append(' ');
                }
                buf.append(str);
            }
        }
        return buf.toString();
    }

    protected int _bwid, _bhei;
}
