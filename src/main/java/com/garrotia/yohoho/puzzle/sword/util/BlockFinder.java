package com.garrotia.yohoho.puzzle.sword.util;

import com.garrotia.yohoho.puzzle.sword.PieceBlock;
import com.garrotia.yohoho.puzzle.sword.SwordBoard;
import com.garrotia.yohoho.puzzle.sword.SwordBoardConstants;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans a board for joinable pieces, forming groups of
 * enclosed pieces out of what was scattered pieces before.
 */
public class BlockFinder
    implements SwordBoardConstants
{
    /**
     * Scans the specified board for joinable pieces,
     * clustering them into enclosed groups.
     *
     * @return a list of PieceBlock.
     */
    public static List findBlocks (SwordBoard board)
    {
        // Blocks are marked on the board as they are found, so the scan works on a clone and
        // leaves the caller's board unchanged.
        board = (SwordBoard) board.clone();

        // init scanning state
        ScanState o = new ScanState(board);

        // scan top-down, left-right
        List joined = null;
        // Rows go from the top down, columns left to right. The last column never starts a scan,
        // since a diagonal frame is at least two wide.
        for (int yy = o.height - 1; yy >= 0; yy--) {
            for (int xx = 0; xx < o.width - 1; xx++) {

                int piece = board.getPiece(xx, yy);
                // Cells already inside a block found in this pass start no new scan.
                if (!isJoinablePiece(piece) ||
                    isCovered(joined, xx, yy)) {
                    continue;
                }

                // we've got a fresh unprocessed piece,
                // set the pointer
                o.setCell(xx, yy);

                // grow the diagonal, vertical and horizontal frames
                growDiagonal(o);
                growVertical(o);
                growHorizontal(o);

                // now add the presumably largest frame
                // as enclosing square
                Rectangle frame = pickLargestFrame(o);

                // skip empty frames
                if (frame.width == 0 ||
                    frame.height == 0) {
                    continue;
                }

                // skip it if it lies over an existing block
                if (board.isBlockPresent(                    o.color, frame.x, frame.y, frame.width,
                        frame.height)) {
                    continue;
                }

                // lazy init
                if (joined == null) {
                    joined = new ArrayList();
                }

                // trim dead entries in joined list
                removeCovered(board, joined,
                              frame.x, frame.y, frame.width,
                              frame.height);

                // record the new block
                board.setBlock(
                    o.color, frame.x, frame.y, frame.width,
                    frame.height);
                joined.add(
                    new PieceBlock(
                        o.color, frame.x, frame.y, frame.width,
                        frame.height));
            }
        }
        // The result is null, not an empty list, when no block is found.
        return joined;
    }

    /**
     * Maintains state data while scanning for blocks.
     */
    private static class ScanState
    {
        public SwordBoard board;

        /** Current cell pointer and info. */
        public int x, y, piece, color;

        /** The dimensions of the board. */
        public int width, height;

        /** Whether the current scan may continue. */
        public boolean searching;

        /** Block size records. */
        public Rectangle[] frames;

        /** Creates scan state for the specified board. */
        public ScanState (SwordBoard board)
        {
            this.board = board;
            this.width = board.getWidth();
            this.height = board.getHeight();

            // init frames array
            frames = new Rectangle[FRAME_COUNT];
            for (int ii = 0; ii < FRAME_COUNT; ii++) {
                frames[ii] = new Rectangle();
            }
        }

        /**
         * Configures the state for searching the specified cell and
         * resets the frames array.
         */
        public void setCell (int x, int y)
        {
            // record location
            this.x = x;
            this.y = y;

            // but also grab the piece for convenience
            this.piece = board.getPiece(x, y);
            this.color = SwordPieces.getColor(piece);

            // set all frames to this point
            for (int ii = 0; ii < FRAME_COUNT; ii++) {
                // Every frame starts with zero size at the cell, so a grower that finds nothing
                // leaves area 0.
                frames[ii].setBounds(x, y, 0, 0);
            }
        }

        @Override
        public String toString ()
        {
            StringBuffer buf = new StringBuffer();
            buf.append("[color=").append(color);
            buf.append(", x=").append(x);
            buf.append(", y=").append(y);
            buf.append(", frames={");
            for (int ii = 0; ii < FRAME_COUNT; ii++) {
                buf.append(FRAME_NAMES[ii]).append("=");
                buf.append("(x=").append(frames[ii].x);
                buf.append(",y=").append(frames[ii].y);
                buf.append(",w=").append(frames[ii].width);
                buf.append(",h=").append(frames[ii].height).append(")");
                if (ii < FRAME_COUNT - 1) {
                    buf.append(", ");
                }
            }
            return buf.append("}]").toString();                
        }
    }

    /**
     * Scan from the origin cell along decreasing-y and
     * increasing-x.
     */
    protected static void growDiagonal (ScanState o)
    {
        // Squares grow from 2x2 up to the smaller of the columns to the right edge and the rows
        // down to row 0. For example, x = 3 and y = 4 on width 6 tries sizes 2 and 3.
        int hei = 2, maxwid = o.width - o.x, maxhei = o.y + 1;
        o.searching = true;
        for (int wid = 2;
             o.searching && wid <= maxwid &&
             hei <= maxhei;
             wid++, hei++) {
            // The first size that meets a foreign cell clears searching and ends the loop. A
            // variant block poking out only skips that size.
            if (fitsFrame(o, o.x, o.y, wid, hei)) {
                // frame description is diag -> (x,y,wid,hei)
                o.frames[FRAME_DIAG].setSize(wid, hei);
            }
        }
    }

    /**
     * Scan from around about the cell defined along
     * the y-axis.
     */
    protected static void growVertical (ScanState o)
    {
        // set the width of the search we need to do
        int wid = o.frames[FRAME_DIAG].width;
        // a variant piece uses the width of its block
        if (wid == 0 && SwordPieces.isVariantPiece(o.piece)) {
            wid = o.board.getBlockWidth(o.x, o.y);
        }

        // The downward scan keeps the top at the cell and tries heights 2 through y + 1.
        int maxhei = o.y + 1;

        // scan downward
        o.searching = true;
        for (int hei = 2;
             o.searching && hei <= maxhei;
             hei++) {
            if (fitsFrame(o, o.x, o.y, wid, hei)) {
                // frame description is vert -> (x,y,wid,hei)
                o.frames[FRAME_VERT].setSize(wid, hei);
            }
        }
        // scan upward, adding to the frame we initiated above
        int x = o.x, y = o.y + 1;
        o.searching = true;
        // Each upward step raises the top one row and adds one to the height, keeping the bottom
        // fixed. For example, rows 4-3 become top 5 with height 3.
        for (int hei = o.frames[FRAME_VERT].height + 1;
             o.searching && y < o.height;
             y++, hei++) {
            if (fitsFrame(o, x, y, wid, hei)) {
                o.frames[FRAME_VERT].setBounds(x, y, wid, hei);
            }
        }
    }

    /**
     * Scan from around about the cell defined along
     * the x-axis.
     */
    protected static void growHorizontal (ScanState o)
    {
        // set the height of the search we need to do
        int hei = o.frames[FRAME_DIAG].height;
        // a variant piece uses the height of its block
        if (hei == 0 && SwordPieces.isVariantPiece(o.piece)) {
            hei = o.board.getBlockHeight(o.x, o.y);
        }

        int maxwid = o.width - o.x;

        // scan to the right
        o.searching = true;
        for (int wid = 2;
             o.searching && wid <= maxwid;
             wid++) {
            if (fitsFrame(o, o.x, o.y, wid, hei)) {
                // frame description is horiz -> (x,y,wid,hei)
                o.frames[FRAME_HORIZ].setSize(wid, hei);
            }
        }
        // scan to the left, adding chunks to the frame initiated above
        int x = o.x, y = o.y;
        o.searching = true;
        // The first pass rechecks the rightward frame. Each later pass moves the left edge one
        // column left and widens by one, keeping the right edge fixed.
        for (int wid = o.frames[FRAME_HORIZ].width;
             o.searching && x >= 0; x--, wid++) {
            if (fitsFrame(o, x, y, wid, hei)) {
                o.frames[FRAME_HORIZ].setBounds(x, y, wid, hei);
            }
        }
    }

    /**
     * Returns a frame from the current state's frames array
     * that has the largest area.
     */
    protected static Rectangle pickLargestFrame (ScanState o)
    {
        int[] areas = new int[FRAME_COUNT];
        for (int ii = 0; ii < FRAME_COUNT; ii++) {
            Rectangle frame = o.frames[ii];
            areas[ii] = frame.width * frame.height;
        }

        // on ties prefer diagonal, then vertical, then horizontal
        if (areas[FRAME_DIAG] >= areas[FRAME_VERT] &&
            areas[FRAME_DIAG] >= areas[FRAME_HORIZ]) {
            return o.frames[FRAME_DIAG];
        } else if (areas[FRAME_VERT] >= areas[FRAME_HORIZ]) {
            return o.frames[FRAME_VERT];
        } else {
            return o.frames[FRAME_HORIZ];
        }
    }

    /**
     * Returns whether the specified area of the specified
     * board contains nothing but pieces of the same color.
     */
    protected static boolean fitsFrame (
        ScanState o, int x, int y, int wid, int hei)
    {
        // Rows run from y down to y - hei + 1 and columns from x to x + wid - 1, the same top-left
        // convention as PieceBlock.
        for (int ypos = y; ypos > y - hei; ypos--) {
            for (int xpos = x; xpos < x + wid; xpos++) {
                int piece = o.board.getPiece(xpos, ypos);

                // terminate search in the face of dissimilar
                // colored pieces
                if (!isSameColorPiece(o.color, piece)) {
                    // Clearing searching ends the caller's loop. Larger sizes would contain this
                    // cell too.
                    o.searching = false;
                    return false;
                }

                // but allow abstract colored, variant-bit
                // pieces as long as they are enclosed in
                // bounding box
                if (SwordPieces.isVariantPiece(piece) &&
                    !blockInsideFrame(o.board, x, y, wid, hei, xpos, ypos)) {
                    // A variant cell whose own block extends past this frame rejects only this
                    // size, and larger sizes are still tried.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns whether the boundaries of the specified block
     * lie within the signified rectangle.
     */
    protected static boolean blockInsideFrame (
        SwordBoard board, int x, int y, int wid, int hei,
        int bx, int by)
    {
        int left = board.getBlockEdge(bx, by, 3);
        int top = board.getBlockEdge(bx, by, 1);
        int right = board.getBlockEdge(bx, by, 4);
        int bottom = board.getBlockEdge(bx, by, 2);
        // Columns must lie within x through x + wid - 1, and rows within y - hei + 1 through y.
        return (left >= x && top > y - hei &&
                right < x + wid && bottom <= y);
    }

    /**
     * Returns whether the specified piece is
     * at all joinable. Wild pieces and strikes
     * aren't really at all.
     */
    protected static boolean isJoinablePiece (int piece)
    {
        // variant pieces are excluded unless they match
        // both variant three and variant two
        if ( SwordPieces.isVariantPiece(piece) &&
            (!SwordPieces.matchesVariant(piece, 3) ||
             !SwordPieces.matchesVariant(piece, 2)) ) {
            // Of variants 1-9 only 7 is both last row and first column. So a piece already in a
            // block starts a scan only from that corner.
            return false;
        }

        return (piece != -1) &&
            !SwordPieces.isWildPiece(piece) &&
            !SwordPieces.isStrikePiece(piece);
    }

    /**
     * Returns whether the specified piece is not a wild nor
     * a strike, and is also of the same color as is specified
     * color.
     */
    protected static boolean isSameColorPiece (int color, int piece)
    {
        // -1 is rejected explicitly because its low bits would read as color 3.
        return (piece != -1) &&
            !SwordPieces.isWildPiece(piece) &&
            !SwordPieces.isStrikePiece(piece) &&
            SwordPieces.getColor(piece) == color;
    }

    /**
     * Returns whether the specified cell already lies within
     * one of the joined blocks.
     */
    protected static boolean isCovered (
        List joined, int x, int y)
    {
        if (joined == null) {
            return false;
        }

        // iterate over pieces
        int size = joined.size();
        Rectangle r = new Rectangle();
        for (int ii = 0; ii < size; ii++) {
            // Blocks store their top row, but the Rectangle below starts at the bottom row. For
            // example, top 5 with height 2 gives y 4, covering rows 4 and 5.
            PieceBlock block = (PieceBlock) joined.get(ii);

            // construct a rectangle from the block
            r.setBounds(block.left, block.top - block.height + 1,
                        block.width, block.height);

            // check for inclusion
            if (r.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walk over joined pieces, those who lie under
     * the specified block get bumped off the joined
     * pieces.
     */
    protected static void removeCovered (
        SwordBoard board, List joined,
        int x, int y, int wid, int hei)
    {
        if (joined == null) {
            return;
        }

        // iterate over joined pieces backwards so we can
        // bump 'em off easier
        int size = joined.size();
        // The test uses the block the board records at each listed block's top-left cell.
        for (int ii = size - 1; ii >= 0; ii--) {
            PieceBlock block = (PieceBlock) joined.get(ii);

            // if the bounding box of the piece block
            // lies within the block we're trying to
            // add, we have no need for it
            if (blockInsideFrame(board, x, y, wid, hei,
                                 block.left, block.top)) {
                joined.remove(ii);
            }
        }
    }

    /** The frames array indexing constants. */
    protected static final int FRAME_DIAG = 0;
    protected static final int FRAME_HORIZ = 1;
    protected static final int FRAME_VERT = 2;

    /** The number of frames tracked per scan. */
    protected static final int FRAME_COUNT = 3;
    /**
     * The order must match the FRAME_DIAG, FRAME_HORIZ and FRAME_VERT indices.
     */
    protected static final String[] FRAME_NAMES =
    { "diag", "horiz", "vert" };
}
