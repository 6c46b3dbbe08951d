package com.garrotia.yohoho.puzzle.drink;

import com.samskivert.util.StringUtil;
import com.samskivert.util.IntListUtil;
import com.garrotia.puzzle.data.Board;
import com.garrotia.util.cw;
import com.garrotia.yohoho.puzzle.drink.util.PieceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Contains the data for the drink puzzle board.
 */
public class DrinkBoard extends Board
    implements cw, DrinkMarker
{
    /** Handles scoring for this board. */
    public transient ScoreHelper scoreHelper;

    /** Contains the piece states for the board. See {@link #getBoard()}. */
    protected int[] _board;

    /** The board dimensions. */
    protected int _bwid, _bhei;

    /** A flag indicating the event should be ignored and not applied during normal updates. */
    protected transient boolean _ignore;

    /** The base number of points awarded for each cleared row or column, split between
     * its winners. */
    protected static final int POINTS_CLEAR = 100;

    /** The multiplier for the base points for a clear if the cell the piece was placed
     * on had not been stained before. */
    protected static final int POINTS_CLEAR_MULT = 2;

    /** The number of points awarded for staining the entire board. */
    public static final int POINTS_TABLE = 200;

    /**
     * Describes a cleared row or column and the players who won it.
     */
    protected static class ClearedLine
    {
        /** 0 for a row, 1 for a column. */
        public int axis;

        /** The row or column index. */
        public int index;

        /** The indexes of the winning players. */
        public int[] winners;

        public String toString ()
        {
            return StringUtil.b(this);
        }
    }

    /**
     * Construct a blank board.
     */
    public DrinkBoard ()
    {
        // Leaves the board null with zero size. setBoard then accepts any array, because the
        // expected length is zero.
        this(null, 0, 0);
    }

    /**
     * Construct a new instance of a board with the given dimensions.
     */
    public DrinkBoard (int bwid, int bhei)
    {
        this(new int[bwid * bhei], bwid, bhei);
    }

    /**
     * Construct a new instance of a board with the given dimensions and
     * fill all pieces with the specified value.
     */
    public DrinkBoard (int bwid, int bhei, int fill)
    {
        // The fill runs after allocation, so every cell starts with the given value rather than 0.
        this(new int[bwid * bhei], bwid, bhei);
        fill(fill);
    }

    /**
     * Construct a new instance of a board with the given initial data
     * and dimensions.
     */
    public DrinkBoard (int[] board, int bwid, int bhei)
    {
        // The array is kept, not copied, so later writes by the caller show up in this board.
        _board = board;
        _bwid = bwid;
        _bhei = bhei;
    }

    /**
     * Returns a pointer to the internal piece board for direct manipulation purposes.
     */
    public int[] getBoard ()
    {
        // This is the live storage, so writes through it skip the bounds check in setPiece.
        return _board;
    }

    /**
     * Get the width of the board.
     */
    public int getWidth ()
    {
        return _bwid;
    }

    /**
     * Get the height of the board.
     */
    public int getHeight ()
    {
        return _bhei;
    }

    /**
     * Get the number of remaining pieces on the board.
     */
    public int getPieceCount ()
    {
        int count = 0;
        for (int xx = 0; xx < _bwid; xx++) {
            for (int yy = 0; yy < _bhei; yy++) {
                if (!PieceUtil.isEmpty(getPiece(xx, yy))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Get the number of stained cells on the board.
     */
    public int getStainedCount ()
    {
        int count = 0;
        for (int xx = 0; xx < _bwid; xx++) {
            for (int yy = 0; yy < _bhei; yy++) {
                if (PieceUtil.hasStain(getPiece(xx, yy))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Get the number of board cells.
     */
    public int size ()
    {
        return _bwid * _bhei;
    }

    /**
     * Get the piece contained with the board at the specified
     * position. If the position is invalid, -1 will be returned.
     */
    public int getPiece (int col, int row)
    {
        try {
            // Cells are stored row by row. On a 7-wide board, column 2 of row 1 is index 1 * 7 + 2
            // = 9.
            return _board[row * _bwid + col];

        } catch (Exception e) {
            DrinkLog.logWarning(
                "Failed getting piece [col=" + col + ", row=" + row +
                ", error=" + e + "].");
            DrinkLog.logError(e);
            return -1;
        }
    }

    /**
     * Set the piece on the board at the specified position to the
     * provided value. If the position is invalid, the method returns
     * without making a change.
     */
    public void setPiece (int col, int row, int piece)
    {
        // Each coordinate is checked separately before the flat index is computed.
        if (col < 0 || row < 0 || col >= _bwid || row >= _bhei) {
            DrinkLog.logWarning(
                "Attempt to set piece outside board bounds " +
                "[col=" + col + ", row=" + row + ", piece=" + piece + "].");
        } else {
            _board[row * _bwid + col] = piece;
        }
    }

    /**
     * Sets the flag to ignore the next event.
     */
    public void setIgnoreEvent ()
    {
        _ignore = true;
    }

    /**
     * Checks if this event should be ignored, and clears the bit when this is called.
     */
    public boolean checkIgnoreEvent ()
    {
        // The flag is one-shot: it is read and cleared together, so a second call returns false
        // until setIgnoreEvent is called again.
        boolean ignore = _ignore;
        _ignore = false;
        return ignore;
    }

    /**
     * Resets the board by clearing out all the pieces.
     */
    public void reset ()
    {
        fill(0);
    }

    /**
     * Fills the entire board with the given piece.
     */
    public void fill (int piece)
    {
        // Fills the whole array, including any cells past width times height if setBoard was given
        // a longer array.
        Arrays.fill(_board, piece);
    }

    /**
     * Returns the number of valid target cells for the specified piece.
     */
    public int getValidMoveCount (int piece)
    {
        int count = 0;
        for (int xx = 0; xx < _bwid; xx++) {
            for (int yy = 0; yy < _bhei; yy++) {
                if (isValidMove(piece, xx, yy)) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Returns whether the specified location is a valid target of the
     * given piece.
     *
     * @return a boolean indicating whether the specified piece could be legally placed on
     * the target cell according to game rules.
     */
    public boolean isValidMove (int piece, int x, int y)
    {
        // Off-board targets are rejected here, before getPiece would log an error for them.
        if (!isValidPosition(x, y)) {
            return false;
        }

        // if we're a hook, we just need to make sure we're not going
        // on an empty piece
        int dest = getPiece(x, y);
        boolean empty = PieceUtil.isEmpty(dest);
        // A hook is the only piece that may go on an occupied cell, and it skips the neighbor
        // check.
        if (PieceUtil.isHook(piece)) {
            return !empty;
        }

        // if we're a joker and we've not placed any pieces yet, we can
        // be anywhere
        if (PieceUtil.isJoker(piece) && getPieceCount() == 0) {
            return true;
        }

        // if we're not going on an empty target, we're not valid
        if (!empty) {
            return false;
        }

        // check to make sure this is an appropriate match by checking
        // all non-empty neighbors
        int [] neighbors = getNeighbors(x, y);

        // note the occupied neighbor count
        int ncount = 0;

        // check all non-empty neighbors
        for (int ii = 0; ii < 4; ii++) {
            // count non-empty neighbors
            if (!PieceUtil.isEmpty(neighbors[ii])) {
                // neighbor must match the piece
                if (!PieceUtil.canMatch(piece, neighbors[ii])) {
                    // One mismatching neighbor rejects the move, even if the other neighbors
                    // match.
                    return false;
                }
                ncount++;
            }
        }

        // if we found no non-empty neighbors, we're not valid
        return (ncount != 0);
    }

    /**
     * Returns whether the specified location exists on the board.
     */
    public boolean isValidPosition (int x, int y)
    {
        return (x >= 0 && y >= 0 && x < _bwid && y < _bhei);
    }

    /**
     * Place the piece with the respective player.
     */
    public void applyPlace (int playerCount, int piece, int x, int y, int pidx)
    {
        // a "line" below is a row or column

        // keep track of the original piece
        int opiece = getPiece(x, y);
        // Read before placePiece overwrites the cell with the player's stain. It decides whether
        // the line clears below pay the doubled rate.
        boolean stained = PieceUtil.hasStain(opiece);
    
        // determine the points this placement is worth
        int score = getPlacingScore(x, y, piece);
    
        // set the piece
        placePiece(piece, x, y, pidx);
    
        // report the placement and the base points scored
        scoreHelper.onPlace(piece, x, y, pidx, score, opiece);
    
        // accumulate the lines that are now full along with their winners
        ArrayList info = new ArrayList();
    
        // see if any of the columns are full
        for (int xx = 0; xx < _bwid; xx++) {
            // All full lines are collected before any is cleared. A piece that completes both a
            // row and a column therefore scores both, and both winner sets come from the stains as
            // they are right after placement.
            if (isFilledColumn(xx)) {
                // note the column and its winners
                ClearedLine o = new ClearedLine();
                o.axis = 1;
                o.index = xx;
                getWinners(playerCount, o);
                info.add(o);
            }
        }
    
        // see if any of the rows are full
        for (int yy = 0; yy < _bhei; yy++) {
            if (isFilledRow(yy)) {
                // note the row and its winners
                ClearedLine o = new ClearedLine();
                o.axis = 0;
                o.index = yy;
                getWinners(playerCount, o);
                info.add(o);
            }
        }
    
        // note and score all the cleared lines
        int size = info.size();
        for (int ii = 0; ii < size; ii++) {
            // double the points if the placed-on cell was not stained
            ClearedLine o = (ClearedLine)info.get(ii);
            // Worked example: a fresh clear is 100 * 2 = 200 points. With three tied winners each
            // gets 200 / 3 = 66, and the remainder is dropped.
            int points = POINTS_CLEAR;
            if (!stained) {
                points *= POINTS_CLEAR_MULT;
            }

            // split the points between all winning players
            points /= o.winners.length;
    
            // post the scoring info
            scoreHelper.onLineCleared(o.winners, points, o.axis, o.index, !stained);
    
            // do whatever else we need to do in order to clear the line
            if (o.axis == 0) {
                // Clearing keeps the stains, so the stained-count check below still counts these
                // cells.
                clearRow(o.index);
            } else {
                clearColumn(o.index);
            }
        }

        // if every cell of the board is now stained
        if (getStainedCount() >= size()) {
            // see who gets awarded the prize and give it to them
            int[] winners = getBoardWinners(playerCount);
            // Runs after the clears, which keep stains. Worked example: 200 points split between
            // two tied players gives 100 each.
            int points = POINTS_TABLE / winners.length;
            scoreHelper.onBoardWon(winners, points);
        }

        // indicate that we are now done applying the placement
        scoreHelper.onPlacementDone();
    }

    /**
     * Discards the specified piece.
     */
    public void applyDiscard (int piece, int pidx)
    {
        // A discard never touches the board; only the helper is told. scoreHelper must be set
        // before this method or applyPlace is used.
        scoreHelper.onDiscard(piece, pidx);
    }

    /**
     * Places the piece on the board, stained with the placing player's color.
     */
    protected void placePiece (int piece, int x, int y, int pidx)
    {
        // The stored value carries both the piece and the placing player's stain.
        setPiece(x, y, PieceUtil.withStain(piece, pidx));
    }

    /**
     * Returns the neighbor drink count (used to determine the placing score).
     */
    protected int getNeighborDrinkCount (int x, int y)
    {
        int [] neighbors = getNeighbors(x, y);
        // group the neighbors by drink (because we need to know how
        // many *different* drinks neighbor the placed piece);
        // each slot holds the number of neighbors with that drink
        int[] drinks = new int[8];
        int count = 0;

        // count up the neighboring drinks
        for (int ii=0; ii < neighbors.length; ii++) {
            // A drink value of 0 is skipped as no drink. Other values are one-based and index the
            // 8 slots after the shift below; 8 is also the configurator's highest drink count.
            int didx = PieceUtil.drinkOf(neighbors[ii]);
            if (didx == 0) {
                continue;
            }

            // shift down by one to go from one-based to zero-based
            didx--;

            // up the count for this drink
            if (drinks[didx] == 0) {
                // Only the first neighbor with a given drink raises the count. Worked example:
                // neighbors with drinks 2, 2 and 5 give a count of 2.
                count++;
            }
            drinks[didx]++;
        }

        // return the number of neighboring drinks
        return count;
    }

    /**
     * Return the neighbors around this area, ordered left, up, right, down.
     */
    protected int[] getNeighbors (int x, int y)
    {
        int[] neighbors = new int[4];
        // Off-board neighbors stay 0, the same value reset writes. Edge and corner cells are
        // therefore judged on fewer neighbors.
        if (x > 0) {
            neighbors[0] = getPiece(x - 1, y);
        }
        if (y > 0) {
            neighbors[1] = getPiece(x, y - 1);
        }
        if (x < _bwid - 1) {
            neighbors[2] = getPiece(x + 1, y);
        }
        if (y < _bhei - 1) {
            neighbors[3] = getPiece(x, y + 1);
        }
        return neighbors;
    }

    /**
     * Returns the score for placing the specified piece in the
     * specified location. This does not include points awarded for
     * clearing rows or columns.
     */
    protected int getPlacingScore (int x, int y, int piece)
    {
        // hooks are worth nothing
        if (PieceUtil.isHook(piece)) {
            // A hook scores nothing here, but it can still complete lines in applyPlace.
            return 0;
        }

        // A cell has at most four neighbors, so the count runs from 0 to 4.
        int count = getNeighborDrinkCount(x, y);

        // return the score based on the number of neighbors
        switch (count) {
            case 0:
                return 0;
            case 1:
                // Worked example: two distinct neighboring drinks score 15, and four score 60.
                return 10;
            case 2:
                return 15;
            case 3:
                return 30;
            case 4:
                return 60;
            default:
                return 0;
        }
    }

    /**
     * Returns whether the specified board column is filled.
     */
    protected boolean isFilledColumn (int x)
    {
        for (int yy = 0; yy < _bhei; yy++) {
            if (PieceUtil.isEmpty(getPiece(x, yy))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whether the specified board row is filled.
     */
    protected boolean isFilledRow (int y)
    {
        for (int xx = 0; xx < _bwid; xx++) {
            if (PieceUtil.isEmpty(getPiece(xx, y))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the specified column in the board, leaving only the stains.
     */
    protected void clearColumn (int x)
    {
        for (int yy = 0; yy < _bhei; yy++) {
            int piece = getPiece(x, yy);
            // Only the stain part of the value is kept, so the cell stays stained after its piece
            // is removed. This lets the whole-board stain check build up across many clears.
            int stained = PieceUtil.stainMask(piece);
            setPiece(x, yy, stained);
        }
    }

    /**
     * Clears the specified row in the board, leaving only the stains.
     */
    protected void clearRow (int y)
    {
        for (int xx = 0; xx < _bwid; xx++) {
            int piece = getPiece(xx, y);
            int stained = PieceUtil.stainMask(piece);
            setPiece(xx, y, stained);
        }
    }

    /**
     * Returns the player(s) who won the whole board. Several of them could be
     * returned when they are tied with the number of stains on the board.
     */
    protected int[] getBoardWinners (int playerCount)
    {
        // The array is sized by player count. A stain of k is tallied in slot k - 1, so stains
        // must run from 1 to playerCount. Every cell is read, so this relies on the whole board
        // being stained, which applyPlace checks first.
        int[] colors = new int[playerCount];
        for (int xx = 0; xx < _bwid; xx++) {
            for (int yy = 0; yy < _bhei; yy++) {
                int piece = getPiece(xx, yy);
                int cidx = PieceUtil.stainOf(piece);
                colors[cidx - 1]++;
            }
        }
        return IntListUtil.getMaxIndexes(colors);
    }

    /**
     * Fills in the player(s) who won this row or column. Several of them could be
     * returned when they are tied with the number of stains on the row or column.
     */
    protected void getWinners (int playerCount, ClearedLine o)
    {
        int[] colors = new int[playerCount];
        // A row runs along the width and a column along the height.
        int end = (o.axis == 0) ? _bwid : _bhei;
        for (int ii = 0; ii < end; ii++) {
            int x, y;
            if (o.axis == 0) {
                x = ii;
                y = o.index;
            } else {
                x = o.index;
                y = ii;
            }
            int piece = getPiece(x, y);
            int cidx = PieceUtil.stainOf(piece);
            // Same one-based stain to zero-based slot shift as getBoardWinners.
            colors[cidx - 1]++;
        }
        o.winners = IntListUtil.getMaxIndexes(colors);
    }

    public void setBoard (int[] board)
    {
        // sanity check
        int size = _bwid * _bhei;
        // Longer arrays are accepted. Only the first width times height cells are used by
        // getPiece, clone and copyInto.
        if (board.length < size) {
            DrinkLog.logWarning(
                    "Attempt to set board with invalid data size " +
                    "[len=" + board.length + ", expected=" + size + "].");
            return;
        }
        _board = board;
    }

    public void copyInto (DrinkBoard board)
    {
        // Only the dimensions are compared. The copy goes into the destination's existing array,
        // so anyone holding that board's getBoard array sees the new cells.
        if (board.getWidth() != _bwid || board.getHeight() != _bhei) {
            DrinkLog.logWarning(
                    "Can't copy board into destination board with different dimensions " +
                    "[src=" + this + ", dest=" + board + "].");
            return;
        }
        int[] dest = board.getBoard();
        System.arraycopy(_board, 0, dest, 0, _bwid * _bhei);
    }

    public void dump ()
    {
        DrinkLog.logWarning("Not yet implemented.");
    }

    public void dumpAndCompare (Board other)
    {
        DrinkLog.logWarning("Not yet implemented.");
    }

    public boolean equals (Board other)
    {
        return false;
    }

    public Object clone ()
    {
        // Copies only width times height cells. scoreHelper and the ignore flag are not carried
        // over to the clone.
        int size = _bwid * _bhei;
        int[] data = new int[size];
        System.arraycopy(_board, 0, data, 0, size);
        return new DrinkBoard(data, _bwid, _bhei);
    }

    @Override // from Object
    public String toString ()
    {
        return "[board=" + StringUtil.a(_board) + "]";
    }
}
