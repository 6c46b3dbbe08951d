package com.garrotia.yohoho.puzzle.crafting.brew;

import com.garrotia.puzzle.data.Board;
import com.garrotia.yohoho.puzzle.PuzzleLog;

import java.util.Arrays;

/**
 * Columns alternate between tall (HEIGHT cells) and short (one fewer) and are offset by half a
 * cell. Piece values run 0 to 4, with 3 the spice and 4 the broken spice.
 */
public class BrewBoard extends Board
    implements BrewMarker
{
    public byte getPiece (int col, int row)
    {
        return _board[col][row];
    }

    public boolean isAdjacent (int x1, int y1, int x2, int y2)
    {
        // For a tall column x1, row 3 touches rows 3 and 2 of its neighbour; for a short one, rows
        // 3 and 4.
        return
            // we must be one horizontally
            (Math.abs(x1 - x2) == 1) &&
            // and we must be the same level, or one different level vertically, where the
            // vertical adjustment depends on the tall-ness of the column
            ((y1 == y2) || (y1 == ( y2 + ((isTallColumn(x1) ? 1 : -1)) )));
    }

    public boolean isSwappable (int x1, int y1, int x2, int y2)
    {
        if (!isAdjacent(x1, y1, x2, y2)) {
            return false;
        }

        // order the cells so that 1 is on the top
        if (isTallColumn(x1) != (y1 == y2)) {
            int temp = x1; x1 = x2; x2 = temp;
            temp = y1; y1 = y2; y2 = temp;
        }

        // now see if they're appropriately matched
        byte up = getPieceBehavior(_board[x1][y1]);
        byte down = getPieceBehavior(_board[x2][y2]);
        // Up must be one below down, or two above it, giving the cycle 0 over 1, 1 over 2, 2 over
        // 0. The spice's -128 can never give -1 or 2, so a spice never swaps.
        int diff = up - down;
        return (diff == -1) || (diff == 2); // oh, these are such funky arcs..
    }

    /**
     * Attempt to swap these cells which, depending on the tall-ness of their columns, may
     * or may not be legal to swap. Returns true if the swap was allowed and completed.
     */
    public boolean swap (int x1, int y1, int x2, int y2)
    {
        // verify that we can swap, eh?
        if (!isSwappable(x1, y1, x2, y2)) {
            return false;
        }

        // go ahead and swap
        byte temp = _board[x1][y1];
        _board[x1][y1] = _board[x2][y2];
        _board[x2][y2] = temp;

        return true;
    }

    /**
     * Is the specified column 1 taller than its neighbors?
     */
    public boolean isTallColumn (int col)
    {
        // Tallness comes from each column's own array length, so it moves with the column when
        // columns shift.
        return (_board[col].length == HEIGHT);
    }

    /**
     * Score the right-most column and update the array of score totals with any column scores.
     * Return true if a score has been awarded.
     */
    public boolean scoreRightColumn (int[] score)
    {
        // first, compute the total powah on the column
        byte[] column = _board[WIDTH - 1];
        int hei = column.length;
        int points = 0;
        int weight = 0;
        for (int row = 0; row < hei; row++) {
            byte piece = column[row];
            weight += getPieceWeight(piece);
            points += getPieceScore(piece);
            // The caller passes at least six zeroed ints: 0 to 3 count pieces by track, 4 gets
            // points and 5 the purity bonus. A broken spice is counted with type 2.
            score[getPieceScoreTrack(piece)]++;
        }

        // award points depending on the final weight -- if we're "heavier" than 0, it's not
        // a winner
        if (weight <= 0) {
            // store the score upon which the score track animation is based
            score[4] = points;

            // if there are no pieces of types 1 and 2, update the consecutive count and store
            // the purity bonus upon which the score track animation is based
            if ((score[1] == 0) &&
                    (score[2] == 0)) {
                // The bonus is 4 for each earlier consecutive clear column, so the first gives 0,
                // the second 4 and the third 8.
                score[5] = 4 * _consecCrystal;
                _consecCrystal++;
            } else {
                _consecCrystal = 0;
            }

            return true;
        }

        _consecCrystal = 0;

        // otherwise, we've burnt a column; remember the discarded lights
        _discardedLights += score[0];

        // also, store the negative points upon which our score animation is based
        score[4] = -1 * score[3] * getPieceScore((byte) 3);

        return false;
    }

    /**
     * The right-most column is dropped. Column 0 then gets a new array with the opposite tallness
     * to column 1, which keeps columns alternating and not shared.
     */
    public void addNextColumn ()
    {
        // shift the columns over
        System.arraycopy(_board, 0, _board, 1, WIDTH - 1);

        // fill the vacated first column with new pieces
        populateColumn(0, !isTallColumn(1), false);
    }

    protected void populate ()
    {
        super.populate();

        // set up the basic stats we need for piece generation
        _piecesGenerated = 0;

        // now generate each column
        for (int xx = WIDTH - 1; xx >= 0; xx--) {
            // Even columns are tall. Filling runs right to left, so the right-most column (all
            // type 2) and its right-hand neighbours use up the spice-free start.
            populateColumn(xx, (xx % 2) == 0, (xx == WIDTH - 1));
        }
    }

    /**
     * Fill the specified column with shiny new pieces.
     */
    protected void populateColumn (int x, boolean tall, boolean alldark)
    {
        int hei = HEIGHT - (tall ? 0 : 1);
        byte[] columndata = _board[x] = new byte[hei];
        for (int y = 0; y < hei; y++) {
            columndata[y] = (alldark ? (byte) 2 : getNextPiece());
        }

    }

    /**
     * Select the next piece, taking into account any special rules applied to spice pieces.
     */
    protected byte getNextPiece ()
    {
        // spices only become possible once the starting pieces have been generated
        int pick = _rando.nextInt(_piecesGenerated++ < PRE_SPICE_COUNT ? 30 : 31);

        // Before PRE_SPICE_COUNT pieces, 0 to 29 split evenly into ten of each basic type. After
        // that 30 is also possible, a one-in-31 spice.
        switch (pick) {
        case 30:
            return 3;

        default:
            // distribute the three basic pieces equally, except that a type 0 piece becomes
            // a broken spice when we have 2 or more discarded light pieces
            pick %= 3;
            if ((pick == 0) && (_discardedLights >= 2)) {
                pick = 4;
                // Each broken spice uses up two discarded light pieces.
                _discardedLights -= 2;
            }
            return (byte)pick;
        }
    }

    public void dump ()
    {
        dumpAndCompare(null);
    }

    public void dumpAndCompare (Board other)
    {
        BrewBoard that = (BrewBoard)other;
        // With HEIGHT 9 this prints 17 lines: even lines show the tall columns' cells and odd
        // lines show the short ones'.
        for (int ii = 0; ii < HEIGHT * 2 - 1; ii++) {
            StringBuffer buf = new StringBuffer();

            int row = ii / 2;
            int tall = ii % 2;
            for (int col = 0; col < WIDTH; col++) {
                char thischar = getDumpAt(_board, row, col, tall);
                if (that == null) {
                    buf.append(thischar);
                } else {
                    char thatchar = getDumpAt(that._board, row, col, tall);
                    if (thischar == thatchar) {
                        buf.append(' ').append(thischar).append(' ');
                    } else {
                        buf.append(thischar).append('|').append(thatchar);
                    }
                }
                if (col < (WIDTH - 1)) {
                    buf.append("  ");
                }
            }
            PuzzleLog.debug(buf.toString());
        }
    }

    protected char getDumpAt (byte[][] board, int row, int col, int tall)
    {
        // tall is 0 on even lines, so it matches columns whose length equals HEIGHT; 1 matches the
        // short columns.
        return (tall == (HEIGHT - board[col].length))
            ? pieceToChar(board[col][row])
            : ' ';
    }

    protected char pieceToChar (byte value)
    {
        switch (value) {
        case 0:
            return 'o';
        case 1:
            return '-';
        case 2:
            return 'x';
        case 3:
            return 's';
        case 4:
            return '0';
        default:
            return '?';
        }
    }

    /**
     * Compares only the piece arrays and ignores the generation counters. This takes a Board, so
     * it is not Object.equals.
     */
    public boolean equals (Board other)
    {
        BrewBoard that = (BrewBoard)other;
        for (int col = 0; col < WIDTH; col++) {
            if (!Arrays.equals(_board[col], that._board[col])) {
                return false;
            }
        }
        return true;
    }

    public Object clone ()
    {
        BrewBoard that = (BrewBoard)super.clone();
        // Each column gets its own array, so swapping on the clone leaves this board unchanged.
        that._board = new byte[WIDTH][];
        for (int col = 0; col < WIDTH; col++) {
            int hei = _board[col].length;
            that._board[col] = new byte[hei];
            System.arraycopy(_board[col], 0, that._board[col], 0, hei); 
        }
        return that;
    }

    /** The pieces on the board. */
    protected byte[][] _board = new byte[WIDTH][];

    /** The number of "starting" pieces generated before spices may appear. */
    protected static final int PRE_SPICE_COUNT = 17;

    /** The transient generation status related to piece generation. */
    protected transient int _discardedLights = 0;
    protected transient int _piecesGenerated = 0;
    protected transient int _consecCrystal = 0;

    public static final int WIDTH = 10;
    public static final int HEIGHT = 9;

    public static byte getPieceBehavior (byte piece)
    {
        switch (piece) {
        // -128 keeps the spice out of every swap (see isSwappable).
        case 3: return -128; // special handling on swappage
        case 4: return 0; // the broken spice behaves like a type 0 piece
        default: return piece;
        }
    }

    public static int getPieceWeight (byte piece)
    {
        switch (piece) {
        case 0:
        case 4: return -1;
        case 3:
        case 1: return 0;
        case 2: return 1;

        default:
            PuzzleLog.debug("Unknown piece type: " + piece);
            return 0;
        }
    }

    /**
     * What bucket to put this piece in when scoring.
     */
    public static int getPieceScoreTrack (byte piece)
    {
        switch(piece) {
        case 4: return 2;
        default: return piece;
        }
    }

    public static int getPieceScore (byte piece)
    {
        switch (piece) {
        case 0: return 1;
        case 3: return 3;
        case 1: return 0;
        case 2: return -1;
        case 4: return -3;

        default:
            PuzzleLog.debug("Unknown piece type: " + piece);
            return 0;
        }
    }
}
