package com.garrotia.yohoho.puzzle.sword;

import com.samskivert.util.ArrayUtil;
import com.garrotia.puzzle.drop.data.ShortDropBoard;
import com.garrotia.yohoho.puzzle.sword.util.SwordPieces;

import java.awt.Rectangle;

/**
 * Implements the Sword game logic.
 */
public class SwordBoard extends ShortDropBoard
    implements SwordBoardConstants
{
    /** Constructor should only be used for serialization. */
    public SwordBoard ()
    {
        super();
    }

    /**
     * Creates a sword board of the specified size.
     */
    public SwordBoard (int bwid, int bhei)
    {
        // A damage level of zero means populate adds no damaged cells.
        this(bwid, bhei, (byte)0);
    }

    /**
     * Creates a sword board of the specified size and instantiates the board with the given
     * level of damage.
     */
    public SwordBoard (int bwid, int bhei, byte damageLevel)
    {
        super(bwid, bhei);
        _damageLevel = damageLevel;
    }

    /**
     * Creates a sword board with the given board data (which
     * must be of the specified width).
     */
    public SwordBoard (short[] board, int bwid, int bhei)
    {
        super(board, bwid, bhei);
    }

    @Override // documentation inherited
    protected void populate ()
    {
        super.populate();

        // At zero or below, the board stays exactly as the base populate left it.
        if (_damageLevel <= 0) {
            return;
        }

        // determine how much we should fill per shaft
        int area = _bwid * (_bhei - TOP_DAMAGE_ROW + 1);
        // _damageLevel is a percentage of the area from TOP_DAMAGE_ROW down. A 6x13 board gives 6
        // * (13 - 4 + 1) = 60 cells, so level 25 yields 15 damaged cells.
        int dpcount = (int)(area * (_damageLevel / 100.0f));
        // Whole rows come first. For example, 15 / 6 = 2 full rows, leaving 15 % 6 = 3 cells for a
        // partial row.
        int rowcount = (int)(dpcount / _bwid);

        // populate full rows
        int yy = _bhei - 1;
        // Rows are filled from the bottom up. With height 13 and two rows, rows 12 and 11 fill and
        // yy ends at 10, the row that takes the remainder.
        for ( ; yy > _bhei - rowcount - 1; yy--) {
            for (int xx = 0; xx < _bwid; xx++) {
                setPiece(xx, yy, 320);
            }
        }

        // randomly populate the remainder
        int[] remrow = new int[_bwid];
        // rem is always below _bwid, so the partial row is never full. When rem is 0, no cell of
        // row yy is set.
        int rem = (dpcount % _bwid);
        for (int xx = 0; xx < rem; xx++) {
            remrow[xx] = 320;
        }
        ArrayUtil.shuffle(remrow, _rando);

        // now add the remaining pieces from the row
        for (int xx = 0; xx < _bwid; xx++) {
            // Only marked slots are written, so the other cells in row yy keep what the base
            // populate left there.
            if (remrow[xx] == 320) {
                setPiece(xx, yy, 320);
            }
        }
    }

    /**
     * Returns the next set of pieces for the active blocks to be dropped.
     */
    public int[] peekNextPieces ()
    {
        return _nextPieces;
    }

    /**
     * Returns the next set of pieces for the active blocks to be dropped. After this is called,
     * the following set is computed and cached.
     */
    public int[] getNextPieces ()
    {
        // increment the number of blocks served
        _blocksSeen ++;

        // The current pair is returned before _nextPieces is replaced, so a caller that peeked
        // gets those same pieces. On the first call nothing is cached, so a fresh pair is returned
        // and another is cached.
        try {
            // configure this with our next pieces or generate some
            return (_nextPieces == null) ? generatePieces() : _nextPieces;

        } finally {
            // pre-generate the next set of pieces
            _nextPieces = generatePieces();
        }
    }

    /**
     * Returns the number of blocks seen so far in the game.
     */
    public int getBlocksSeen ()
    {
        return _blocksSeen;
    }

    /**
     * Generates two pieces for active or next block usage.
     */
    private int[] generatePieces ()
    {
        // Each piece takes two draws from _rando. Adding or reordering draws changes every later
        // piece produced from the same _rando state.
        return new int[] { generatePiece(), generatePiece() };
    }

    /**
     * Fill out a single piece with one of the block types with the
     * appropriate probabilities.
     */
    private int generatePiece ()
    {
        // fill out the next piece
        int piece = _rando.nextInt(4);

        // determine if it should be a shattered block, 25% chance
        if (_rando.nextInt(100) < PERCENT_SHATTER) {
            // The base type uses values 0 to 3, and 0x40 does not overlap them, so pieces come out
            // as 0-3 or 64-67.
            piece |= 0x40;
        }

        return piece;
    }

    /**
     * Determines the minimum distance that the piece above the specified
     * y-position can drop.
     */
    public int getMinimumDropDistance (int[][] pieces, int y)
    {
        // Only columns with a non-null entry count, and pieces needs at least _bwid entries. If
        // every entry is null, Integer.MAX_VALUE is returned.
        int mindist = Integer.MAX_VALUE;
        for (int xx = 0; xx < _bwid; xx++) {
            if (pieces[xx] != null) {
                mindist = Math.min(getDropDistance(xx, y), mindist);
            }
        }
        return mindist;
    }

    /**
     * Updates the dropping status of all strike pieces on the board.
     *
     * @return the bounds of strike pieces in the board rendered as a
     * <code> Rectangle </code>, a value of <code> null </code> will be
     * returned if there are no strike pieces on the board.
     */
    public Rectangle updateStrikePieces ()
    {
        // Each strike piece on the board is stepped once per call, whether or not its neighbours
        // are strike pieces.
        Rectangle rect = null;
        for (int yy = 0; yy < _bhei; yy++) {
            for (int xx = 0; xx < _bwid; xx++) {

                // update the strike piece
                int piece = getPiece(xx, yy);
                if (SwordPieces.isStrikePiece(piece)) {

                    // decrement the piece's strike state
                    piece = SwordPieces.decrementStrikeType(piece);
                    setPiece(xx, yy, piece);

                    if (rect == null) {
                        // start a new rectangle
                        rect = new Rectangle(xx, yy, 1, 1);

                    } else {
                        // expand the existing rectangle
                        rect.add(xx, yy);
                        // Rectangle.add with a point only reaches that point's edge. Adding both
                        // (xx, yy) and (xx + 1, yy + 1) covers the whole cell, matching the 1x1
                        // start.
                        rect.add(xx + 1, yy + 1);
                    }
                }
            }
        }
        return rect;
    }

    /**
     * Scans upward from the starting row and returns the first row that is empty or holds a
     * block or sword piece, or the starting row if none is found.
     */
    public int getTopBlockRow (int starty)
    {
        // The scan runs from starty toward row 0. A row made only of -1 pieces stops it, as does
        // any row holding a block or sword piece. Rows holding only other pieces are passed over.
        for (int yy = starty; yy >= 0; yy--) {
            boolean empty = true;
            for (int xx = 0; xx < _bwid; xx++) {
                int piece = getPiece(xx, yy);
                // skip blank pieces
                if (piece == -1) {
                    continue;
                }

                empty = false;
                if (SwordPieces.isVariantPiece(piece) ||
                    SwordPieces.isSwordPiece(piece)) {
                    // we found trouble!
                    return yy;
                }
            }

            // this row is clear
            if (empty) {
                return yy;
            }
        }

        // nothing was found - return the starting row
        return starty;
    }

    /**
     * Checks if a given block is present at the given coordinates.
     *
     * @param color the block's color.
     *
     * @param x the x coordinate.
     * @param y the y coordinate.
     * @param wid the block's width.
     * @param hei the block's height.
     *
     * @return true if a block is present at the given coordinates.
     */
    public boolean isBlockPresent (int color, int x, int y, int wid, int hei)
    {
        // The expected piece is the one setBlock places at offset (0, hei - 1), so x and y must
        // name the block's bottom-left cell.
        int piece = SwordPieces.makePieceAt(color, 0, hei - 1, wid, hei);
        return (getPiece(x, y) == piece) &&
            (getBlockWidth(x, y) == wid) &&
            (getBlockHeight(x, y) == hei);
    }

    /**
     * Returns the width of the block whose left edge is at the given
     * position.
     *
     * @param x the block's left edge x coordinate.
     * @param y the block's left edge y coordinate.
     */
    public int getBlockWidth (int x, int y)
    {
        int piece = getPiece(x, y);
        if (!SwordPieces.isVariantPiece(piece)) {
            SwordLog.logError("Attempted to get width of block rooted at " +
                "non-block piece [x=" + x + ", y=" + y +
                ", piece=" + SwordPieces.describePiece(piece) + "].");
            // A non-block cell is logged and yields -1, not a width.
            return -1;
        }

        int left = getBlockEdge(x, y, 3);
        int right = getBlockEdge(x, y, 4);
        // The span is inclusive, so edges 1 and 3 give a width of 3.
        return right - left + 1;
    }

    /**
     * Returns the height of the block whose left edge is at the given
     * position.
     *
     * @param x the block's left edge x coordinate.
     * @param y the block's left edge y coordinate.
     */
    public int getBlockHeight (int x, int y)
    {
        int piece = getPiece(x, y);
        if (!SwordPieces.isVariantPiece(piece)) {
            SwordLog.logError("Attempted to get width of block rooted at " +
                "non-block piece [x=" + x + ", y=" + y +
                ", piece=" + SwordPieces.describePiece(piece) + "].");
            return -1;
        }

        int top = getBlockEdge(x, y, 1);
        int bottom = getBlockEdge(x, y, 2);
        // The span is inclusive, as with the width.
        return bottom - top + 1;
    }

    /**
     * Returns the coordinate of the edge of a block.
     *
     * @param col the column the block occupies.
     * @param row the row the block occupies.
     * @param bvar the edge: 1 (top), 2 (bottom), 3 (left) or 4 (right).
     *
     * @return the x or y row of the given block edge.
     */
    public int getBlockEdge (int col, int row, int bvar)
    {
        return getBlockEdge(col, row, bvar, false);
    }

    /**
     * Returns the coordinate of the edge of a block.
     *
     * @param col the column the block occupies.
     * @param row the row the block occupies.
     * @param bvar the edge: 1 (top), 2 (bottom), 3 (left) or 4 (right).
     * @param sword if true the returned edge will be the edge of the sword last seen at the given
     * coord.
     *
     * @return the x or y row of the given block edge.
     */
    public int getBlockEdge (int col, int row, int bvar, boolean sword)
    {
        // One loop serves all four edges. step sets the direction and limit the bound of the axis
        // being walked.
        int edge, step, limit; // used to avoid separate positive and negative edge loops
        switch (bvar) {
        case 1: // top
            edge = row; step = -1; limit = _bhei;
            break;

        case 2: // bottom
            edge = row; step = 1; limit = _bhei;
            break;

        case 3: // left
            edge = col; step = -1; limit = _bwid;
            break;

        case 4: // right
            edge = col; step = 1; limit = _bwid;
            break;

        default:
            SwordLog.logError("Unknown block edge variant [bvar=" + bvar + "].");
            return -1;
        }

        // The walk runs outward from the start cell until a piece matches the edge. If none
        // matches, edge ends one step past the board, at -1 or at limit.
        for ( ; edge >= 0 && edge < limit; edge += step) {
            // Left and right walk along the row, while top and bottom walk along the column.
            int piece = (bvar == 3 || bvar == 4) ?
                getPiece(edge, row) : getPiece(col, edge);
            if (sword  && SwordPieces.isSwordVariant(piece, bvar)) {
                break;

            } else if (!sword && SwordPieces.matchesVariant(piece, bvar)) {
                break;
            }
        }

        return edge;
    }

    /**
     * Attempts to create a new block at the given coordinates.
     *
     * @param color the block's color.
     *
     * @param x the left edge x coordinate.
     * @param y the bottom edge y coordinate.
     * @param wid the block's width.
     * @param hei the block's height.
     */
    public void setBlock (int color, int x, int y, int wid, int hei)
    {
        for (int yy = 0; yy < hei; yy++) {
            for (int xx = 0; xx < wid; xx++) {
                int piece = SwordPieces.makePieceAt(color, xx, yy, wid, hei);
                // yy counts from the block's top, so row yy lands at y - hei + 1 + yy. For hei 3
                // and y 10, the rows are 8, 9 and 10, with y as the bottom edge.
                setPiece(x + xx, y - (hei - yy) + 1, piece);
            }
        }
    }

    @Override // documentation inherited
    protected String formatPiece (int piece)
    {
        return SwordPieces.describePiece(piece);
    }

    @Override // documentation inherited
    protected int getPadWidth ()
    {
        return 6;
    }

    @Override // documentation inherited
    public Object clone ()
    {
        int size = _bwid * _bhei;
        short[] data = new short[size];
        System.arraycopy(_board, 0, data, 0, size);
        // Only the cell data is copied. _damageLevel, _blocksSeen and _nextPieces are not passed
        // to the copy.
        return new SwordBoard(data, _bwid, _bhei);
    }

    /** The number of blocks we've seen so far. */
    protected transient int _blocksSeen = 0;

    /** The next set of pieces for the active blocks. */
    protected transient int[] _nextPieces;

    /** Percentage of the board damaged initially. */
    protected int _damageLevel;

    /** The row from the top of the board in which we don't have to worry about falling damage. */
    protected static final int TOP_DAMAGE_ROW = 4;

    /** The percentage chance that a piece appearing on the board will shatter when hit. */
    protected static final int PERCENT_SHATTER = 25;
}
