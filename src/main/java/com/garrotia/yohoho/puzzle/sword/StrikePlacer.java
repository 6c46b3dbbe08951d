package com.garrotia.yohoho.puzzle.sword;

import com.samskivert.util.a7;
import com.samskivert.util.ArrayUtil;
import com.garrotia.util.cw;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.puzzle.sword.util.SwordPieces;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The strike placer is responsible for determining the position of
 * strikes on our sword baord and filling out the information necessary
 * to render the strikes.  The actual rendering is performed outside of
 * this class as the strike placer simply modifies the passed strike info
 * objects.
 */
public class StrikePlacer implements cw, SwordBoardConstants
{
    /**
     * Places the supplied strikes on the supplied board.  Additional
     * necessary information is filled into the {@link StrikeInfo}
     * objects.
     *
     * @param swordBoard the sword board on which to place the strikes.
     * @param strikes the strikes to be placed.
     *
     * @return the strikes that were successfully placed.
     */
    public List placeStrikes (
        SwordBoard swordBoard, Sword sword, List strikes)
    {
        // clear out the placed strikes array
        placed.clear();

        // check if there's nothing to place
        int size = strikes.size();
        // The returned list is this placer's own field, so the next call to placeStrikes empties
        // and refills it. Callers that keep a result must copy it.
        if (size == 0) {
            return placed;
        }

        // copy the original sword board into the work board
        syncWorkBoard(swordBoard);

        // make sure the strike areas are available
        workBoard.updateStrikePieces();

        // go through and determine the position at which the strike
        // should be placed such that it fits on the sword board at time
        // of placement
        int bwid = swordBoard.getWidth();
        // Strikes are fitted in list order. Each placed strike is written into workBoard before
        // the next one is fitted; the swordBoard passed in is never written to here.
        for (int ii = 0; ii < size; ii++) {
            StrikeInfo si = (StrikeInfo)strikes.get(ii);

            // attempt to place the strike on the sword board
            boolean fit = false;

            // if this is a horizontal strike, first try to place it at
            // the edges of the board
            if (si.isHorizontal()) {
                // On success fitAtEdges sets si.x, si.y and si.orient. On failure it leaves them
                // as they were.
                fit = fitAtEdges(workBoard, si);

                // if we failed to shove the strike to the edge, try to
                // place it like a regular strike, but on its side
                if (!fit) {
                    // The swap stays in si even if fitWithinBoard also fails, so a 3 wide by 2
                    // high strike leaves here 2 wide by 3 high either way.
                    byte owid = si.width;
                    si.width = si.height;
                    si.height = owid;
                    fit = fitWithinBoard(workBoard, si);
                }

            } else {
                fit = fitWithinBoard(workBoard, si);
            }

            // if we found a place to put it, add it to the places list
            if (fit) {
                // fill in the strike rectangle with the strike piece
                fillStrikeRect(workBoard, si);

                // create the strike pieces now that we know the
                // coordinates and base everything off the created
                // pieces
                si.pieces = createStrikePieces(bwid, sword, si);
                // Pieces are built only after the position is final and the rectangle is filled,
                // because they are taken from si.x and si.y.
                placed.add(si);

                SwordLog.logInfo("Placed strike block " +
                                "[si=" + si + "].");

            } else {
                // An unplaced strike is left out of the result, but its x and y stay wherever the
                // failed search left them.
                SwordLog.logWarning("Unable to fit strike block " +
                                    "[si=" + si + "].");
            }
        }

        return placed;
    }

    /**
     * Fills in the strike rectangle for the supplied strike on the
     * supplied sword board.
     */
    protected void fillStrikeRect (SwordBoard board, StrikeInfo si)
    {
        // compute the rectangle of the strike
        strikeRect.setBounds(
            si.x, si.y - si.height + 1, si.width, si.height);

        // intersect the strike rectangle with the bounds of the board
        Rectangle r = board.getBounds().intersection(strikeRect);
        // The strike spans rows y - height + 1 through y. For x=2, y=5, 2 wide, 3 high that is
        // columns 2-3, rows 3-5. Columns hanging off the board, as edge strikes with negative x
        // do, are clipped away. A strike wholly off the board fills nothing.
        if (!r.isEmpty()) {
            // fill in the rect with the strike block piece
            board.setRect(r.x, si.y, r.width, r.height, strikePiece);
        }
    }

    /**
     * Re-positions the strikes on the sword board.
     *
     * @param swordBoard the sword board on which the strikes have been
     * placed.
     * @param strikes the array of strikes waiting on the board.
     */
    public void replaceStrikes (
        SwordBoard swordBoard, Sword sword, List strikes)
    {
        // check if there's nothing to place
        int size = strikes.size();
        // Unlike placeStrikes, an empty list leaves the placed list untouched.
        if (size == 0) {
            return;
        }

        // copy the original sword board into the work board
        syncWorkBoard(swordBoard);

        // go through and determine the new position of the strike
        int bwid = swordBoard.getWidth();
        // No updateStrikePieces call here. Each moved strike is written into workBoard before the
        // next one moves, so later strikes settle around earlier ones.
        for (int ii = 0; ii < size; ii++) {
            StrikeInfo si = (StrikeInfo)strikes.get(ii);

            // remember the strike coordinates so that we don't have to
            // create new pieces if they haven't changed
            int ox = si.x;
            // Re-placement changes only x and y, never width, height or orient.
            int oy = si.y;

            // find a suitable new home for this strike
            if (si.isHorizontal()) {
                replaceHorizontal(workBoard, si);
            } else {
                replaceVertical(workBoard, si);
            }

            // fill in the strike rectangle with the strike piece
            fillStrikeRect(workBoard, si);

            // create the strike pieces now that we know the coordinates
            // and base everything off the created pieces (assuming the
            // position coordinates have changed from above)
            if (si.x != ox || si.y != oy) {
                // Pieces are rebuilt only when the position moved. Otherwise the existing pieces
                // still match.
                si.pieces = createStrikePieces(bwid, sword, si);
            }
        }
    }

    /**
     * Copies the state of the original sword board into the work board.
     */
    protected void syncWorkBoard (SwordBoard board)
    {
        // fitFlags is sized only on the first call. Every later board must be no wider than the
        // first, or computeRowFits writes past its end.
        if (workBoard == null) {
            workBoard = (SwordBoard)board.clone();
            fitFlags = new boolean[workBoard.getWidth()];

        } else {
            board.copyInto(workBoard);
            // Stale flags from the previous placement would otherwise leak into the scan.
            Arrays.fill(fitFlags, false);
        }
    }

    /**
     * Replaces the supplied horizontal strike on the supplied sword
     * board.  Rather than falling in any direction like vertical
     * strikes, horizontal strikes are pushed outward toward the ends of
     * the board.
     */
    protected void replaceHorizontal (SwordBoard board, StrikeInfo si)
    {
        // figure out the range of rows that we'll be examining to
        // determine valid slots on which these strikes may rest
        int endy = Math.max(si.y - si.height + 1, 0);

        // if we're on the right side, we push it out to the right edge
        // of the sword board
        int bwid = board.getWidth();
        // Orient 0 is the right edge. Scanning leftward, bx stops one column right of the first
        // solid block in the strike's rows. With none in the last width columns, it stops at endx.
        // For bwid=7 and width 3, a solid block at column 5 gives x=6, so the strike covers 6-8
        // and hangs two columns off the board.
        if (si.orient == 0) {
            int endx = Math.max(bwid - si.width, 0);
            int bx = bwid;

            // find the sword block furthest to the right
            ROW:
            for (int xx = bwid - 1; xx >= endx; xx--, bx--) {
                for (int yy = si.y; yy >= endy; yy--) {
                    if (isSolidPiece(board.getPiece(xx, yy))) {
                        break ROW;
                    }
                }
            }

            // the furthest block is the slot that we take
            SwordLog.logInfo("Re-placed left horizontal strike block " +
                             "[fx=" + bx + ", ox=" + si.x + ", " +
                             "si=" + si + "].");
            si.x = bx;

        // otherwise we push it out to the left edge of the sword board
        } else {
            // bx stops one column left of the first solid block. With none in the first width
            // columns, it stops at endx.
            int bx = -1;
            int endx = Math.min(si.width - 1, bwid - 1);

            // find the sword block furthest to the left
            ROW:
            for (int xx = 0; xx <= endx; xx++, bx++) {
                for (int yy = si.y; yy >= endy; yy--) {
                    if (isSolidPiece(board.getPiece(xx, yy))) {
                        break ROW;
                    }
                }
            }
            // fx puts the strike's right column on bx. For width 3 and a solid block at column 1,
            // bx=0 and fx=-2, so the strike covers -2..0. With no block and width <= bwid, fx is
            // 0.
            int fx = bx - si.width + 1;

            // the furthest block is the slot that we take
            SwordLog.logInfo("Re-placed right horizontal strike block " +
                             "[fx=" + fx + ", ox=" + si.x + ", " +
                             "si=" + si + "].");
            si.x = fx;
        }
    }

    /**
     * Replaces the supplied vertical strike on the supplied sword
     * board.  The vertical strike blocks work their way downwards to
     * rest on existing sword blocks.
     */
    protected void replaceVertical (SwordBoard board, StrikeInfo si)
    {
        // Rows are walked from 0 with increasing index. The strike drops until a solid block is
        // met in any of its columns, or until the non-solid pieces it passes through exceed a
        // third of its area. Columns are not clipped to the board, so si.x through si.x + width -
        // 1 must already lie on it.
        int bhei = board.getHeight();

        // get the range of columns within which the strike block may
        // fit
        int endx = si.x + si.width;

        // find the lowest row that we can fit into
        int by = -1;
        // Integer division applies: area 6 allows 2 pieces, area 5 allows 1, area 2 allows none.
        int maxsmash = si.getArea()/3;
        int smashed = 0;

        // Breaking out of ROW keeps by at the last row that passed, not the blocked one.
        ROW:
        for (int yy = 0; yy < bhei; yy++) {
            // check for a sword block in any of the affected columns
            int rowpieces = 0;
            for (int xx = si.x; xx < endx; xx++) {
                int piece = board.getPiece(xx, yy);
                // -1 is the empty cell. Any other piece counts toward the smash limit, solid or
                // not.
                if (piece != -1) {
                    rowpieces++;
                    if (isSolidPiece(piece)) {
                        // we won't be touching this one
                        break ROW;
                    }
                }
            }

            // keep track of how many pieces we've smashed
            smashed += rowpieces;
            // The break comes before by++, so the row that tips the count over is not taken.
            if (smashed > maxsmash) {
                // permit a limited number of sword piece smashups
                break;
            }

            // if we make it through all of these checks, we can land at
            // the lowest free row in this column
            by++;
        }

        SwordLog.logInfo("Re-placed vertical strike block " +
                         "[fy=" + by + ", oy=" + si.y + ", " +
                         "si=" + si + "].");
        // by is -1 when row 0 itself is blocked or over the limit.
        si.y = by;
    }

    /**
     * Returns true if the piece is present and may not be crushed by a
     * strike block.
     */
    protected boolean isSolidPiece (int piece)
    {
        // Only variant, sword and metal pieces stop a strike. Every other non-empty piece may be
        // overlapped.
        return (piece != -1 &&
                (SwordPieces.isVariantPiece(piece) ||
                 SwordPieces.isSwordPiece(piece) ||
                 SwordPieces.isMetalPiece(piece)));
    }

    /**
     * Creates a two-dimensional array of piece values to reflect the
     * layout of the specified strike block.
     *
     * @param bwid the sword board width.
     */
    public int[][] createStrikePieces (
        int bwid, Sword sword, StrikeInfo si)
    {
        return si.isHorizontal() ?
            createHorizontalPieces(bwid, sword, si) :
            createVerticalPieces(bwid, sword, si);
    }

    /**
     * Does our best to fit the specified horizontal strike block such
     * that it lays flush against one of the left and right walls of the
     * sword board but <em>not</em> in one of the topmost rows.  Returns
     * true if the strike was successfully placed, false if we failed to
     * place it.
     */
    protected boolean fitAtEdges (SwordBoard board, StrikeInfo si)
    {
        // fitState is a shared field, so it is reset below on every call. It must not be used from
        // two placements at once.
        int bwid = board.getWidth();
        int bhei = board.getHeight();

        // which side we'll try first depends on which strike id we are
        fitState.strikeRight = (si.strikeid % 2 == 0);

        // more than half of the block must fit along the edge we're
        // checking
        fitState.fitWidth = (int)Math.ceil(si.width/2.0f);

        // we look for the very furthest strike out to the side of the
        // board to verify that we have enough space for the strike block
        // to stand flush against the edge of the board and not a block
        // or two shy of the edge
        fitState.bestDist = 0;
        // The best distance and row carry over from row to row within one call.
        fitState.bestRow = 0;
        fitState.bestOrient = 0;

        // find the row of the top-most sword block and start there
        int starty = board.getTopBlockRow(bhei-1);

        // expand the starting row by three rows beyond the highest sword
        // block and enough to account for the height of the strike
        // block; if that's above the height of the board, start there
        // and if that's below 2 (i.e. no sword blocks) start at 2
        starty = Math.min((starty + 3 + si.height - 1), bhei-1);
        // For a top block row of 10, height 2 and bhei 20, starty is min(10+3+1, 19) = 14.
        // Anything under 2 becomes 2.
        starty = Math.max(starty, 2);

        // start looking bottom up
        for (int yy = starty; yy < bhei; yy++) {
            // Rows are scanned from starty up to bhei-1 first, then from starty-1 down to 2.
            if (fitEdgeRow(board, yy, si, fitState)) {
                return true;
            }
        }

        // then continue looking top down
        for (int yy = starty - 1; yy >= 2; yy--) {
            // fitEdgeRow rejects y <= 2, so row 2 is visited but never used. The lowest usable row
            // is 3.
            if (fitEdgeRow(board, yy, si, fitState)) {
                return true;
            }
        }

        // On failure si is left untouched, since fitEdgeRow writes to it only on success.
        return false;
    }

    /**
     * Helper function for {@link #fitAtEdges} that does the work of
     * checking a row for strike block clearance and reporting a fit to
     * the calling method.
     */
    protected boolean fitEdgeRow (
        SwordBoard board, int y, StrikeInfo si, FitState o)
    {
        // we never place a strike this close to the top of the board
        if (y <= 2) {
            // Rows 0 through 2 are never used for edge strikes.
            return false;
        }

        // measure the distance from the left side
        int dist = measureClearance(board, y, true, si.width, si.height);

        // check if the distance would make us flush with the edge
        if (dist > o.bestDist || (dist > 0 && dist == o.bestDist &&
                                  o.strikeRight)) {
            // if this is better than the last, update our parameters
            o.bestDist = dist;
            // Orient 1 is the left edge. The left side is measured first, so on an equal distance
            // within one row, even strike ids keep the left edge and odd ids switch to the right.
            o.bestRow = y;
            o.bestOrient = 1;
        }

        // measure the distance starting from the right side
        dist = measureClearance(board, y, false, si.width, si.height);

        // check if the distance would make us flush with the edge
        if (dist > o.bestDist || (dist > 0 && dist == o.bestDist &&
                                  !o.strikeRight)) {
            // if this is better than the last, update our parameters
            o.bestDist = dist;
            o.bestRow = y;
            // Orient 0 is the right edge.
            o.bestOrient = 0;
        }

        // if we found a good location for the strike block, make a note
        // of it
        if (o.bestDist > o.fitWidth) {
            // The clearance must exceed ceil(width/2). Width 3 or 4 needs 3, width 5 needs 4. The
            // rest hangs off the board. Left edge, width 4, clearance 3 gives x=-1. Right edge,
            // bwid 7, clearance 3 gives x=4, covering 4-7.
            si.x = (o.bestOrient == 1)
                ? (-si.width + o.bestDist) : (board.getWidth() - o.bestDist);
            si.y = o.bestRow;
            si.orient = o.bestOrient;
            return true;
        }

        return false;
    }

    /** Tracks the best edge placement found while fitting at edges. */
    protected static class FitState
    {
        /**
         * The best values only ever grow within one fitAtEdges call. The first row to push
         * bestDist past fitWidth is the one returned.
         */
        public boolean strikeRight;
        public int fitWidth;
        public int bestDist;
        public int bestRow;
        public int bestOrient;

        // documentation inherited
        public String toString ()
        {
            return a7.b(this);
        }
    }
    /** Used when fitting at edges. */
    protected FitState fitState = new FitState();

    /**
     * Finds a spot within the sword board on which the supplied strike
     * may be placed without overlapping any existing pieces on the board.
     * Returns true if the strike was successfully placed, false if we
     * failed to place it.
     */
    protected boolean fitWithinBoard (SwordBoard board, StrikeInfo si)
    {
        // compute the maximum x position within which the block may be
        // placed and modularize the strike id to get a starting x
        // position from which to search
        int bwid = board.getWidth();
        // xmax is the number of start columns that keep the strike on the board: bwid 7, width 3
        // gives 5 (0-4).
        int xmax = bwid - si.width + 1;
        // For strike id 12 the search starts at column 2. Even ids search leftward first. Both
        // orders are tried keeping clear of column 3 before either may cross it.
        int startx = si.strikeid % xmax;

        // use the strike id to choose which direction to search first
        boolean left = (si.strikeid % 2 == 0);

        // compute the row to start with, limited by the board height
        int starty = Math.min(si.height-1, board.getHeight()-1);

        // first scan keeping clear of the center column, then without
        // that restriction
        return fitScanningRows(board, si, startx, starty, left, false) ||
            fitScanningRows(board, si, startx, starty, left, true);
    }

    /**
     * Does the actual work of scanning the rows for suitable strike
     * locations for {@link #fitWithinBoard}.
     */
    protected boolean fitScanningRows (
        SwordBoard board, StrikeInfo si, int startx, int starty,
        boolean left, boolean allowBlockEntry)
    {
        // This writes si.y and si.x while searching rows from starty down to 0. When nothing fits,
        // y ends at -1 and x at Integer.MIN_VALUE.
        int bwid = board.getWidth(), swid = si.width;

        // and now start scanning from the row where the strike will fit
        for (si.y = starty; si.y >= 0; si.y--) {
            // fitFlags is the shared scratch array and is overwritten for every row.
            computeRowFits(board, si, si.y, fitFlags);
            si.x = findFitX(
                bwid, swid, fitFlags, startx, left, allowBlockEntry);
            // Integer.MIN_VALUE marks no fit, because negative x values are legitimate for edge
            // strikes.
            if (si.x != Integer.MIN_VALUE) {
                return true;
            }
            // The opposite direction also begins at startx, so that column is tested twice.
            si.x = findFitX(
                bwid, swid, fitFlags, startx, !left, allowBlockEntry);
            if (si.x != Integer.MIN_VALUE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Computes whether the strike block fits beginning at each column
     * of the board and stores the flag indicating whether or not each
     * column suits the strike; these results are recorded in an array
     * that can be searched by the calling method to find a good place
     * to put the strike.
     */
    protected void computeRowFits (
        SwordBoard board, StrikeInfo si, int y, boolean[] fits)
    {
        int bwid = board.getWidth();
        for (int xx = 0; xx < bwid; xx++) {
            // isClear clips columns at the board edge, so start columns past bwid - width can read
            // true. findFitX never returns them unless it starts there.
            fits[xx] = isClear(board, xx, y, si.width, si.height);
        }
    }

    /**
     * Returns the first location within the specified results at which
     * the strike block fits, starting at the specified starting position
     * and searching to the left or right depending on the value of the
     * <code>left</code> parameter.  If no such position is found,
     * {@link Integer#MIN_VALUE} is returned.
     *
     * @param bwid the width of the board.
     * @param swid the width of the strike to be placed.
     * @param fits the results of a call to {@link
     * #computeRowFits}.
     * @param x the starting position from which to begin the search.
     * @param left true if we left shift our search from the starting
     * position, false if we right shift.
     * @param allowBlockEntry whether the strike may overlap the center
     * column.
     */
    protected int findFitX (
        int bwid, int swid, boolean[] fits, int x, boolean left,
        boolean allowBlockEntry)
    {
        int xmax = bwid - swid + 1;
        // Leftward runs from x to 0. Rightward runs from x to xmax - 1.
        if (left) {
            for (; x >= 0; x--) {
                if (fits[x] && (allowBlockEntry || !overlapsCenterColumn(x, swid))) {
                    return x;
                }
            }
        } else {
            for (; x < xmax; x++) {
                if (fits[x] && (allowBlockEntry || !overlapsCenterColumn(x, swid))) {
                    return x;
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Returns true if the column of length <code>swid</code> begunning at
     * <code>x</code> overlaps into the center column.
     */
    protected boolean overlapsCenterColumn (int x, int swid)
    {
        // Column 3 is the fixed center column, also spared in distributeShaftPieces. For x=2 and
        // swid 2, the strike covers 2-3 and overlaps. For x=4 it does not.
        return 3 >= x && 3 < x + swid;
    }

    /**
     * Returns true if the strike block would not intersect any sword
     * blocks if positioned at the specified location on the sword board.
     */
    protected boolean isClear (
        SwordBoard board, int x, int y, int width, int height)
    {
        Math.min(y, board.getHeight() - 1);

        // figure out the range of rows that we'll be examining
        int endy = Math.max(y - height + 1, 0);

        // get the range of columns within which the strike block may
        // fit
        int startx = Math.max(x, 0);
        // Only columns are clipped here, plus rows above 0.
        int endx = Math.min((x + width), board.getWidth());

        // check each row of the strike area
        for (int yy = y; yy >= endy; yy--) {
            // check for a sword block in any of the affected columns
            for (int xx = startx; xx < endx; xx++) {
                if (isSolidPiece(board.getPiece(xx, yy))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Measures the space available on the specified row from the left
     * or right edge of the board.
     *
     * @param y the vertical position to measure.
     * @param left true to measure from the left edge, false from the
     * right edge.
     * @param swid the width of the strike block for which the line is
     * being measured.
     * @param shei the height of the strike block.
     *
     * @return the resulting measure.
     */
    protected int measureClearance (
        SwordBoard board, int y, boolean left, int swid, int shei)
    {
        // Returns the count of clear columns from the chosen edge, at most swid. From the left
        // with swid 3, a solid block at column 1 gives 1 and none in 0-2 gives 3. From the right,
        // a block in the last column gives 0.
        int endy = Math.max(y - shei + 1, 0);
        if (left) {
            int endx = Math.min(swid, board.getWidth());
            for (int xx = 0; xx < endx; xx++) {
                for (int yy = y; yy >= endy; yy--) {
                    if (isSolidPiece(board.getPiece(xx, yy))) {
                        return xx;
                    }
                }
            }
            return endx;
        } else {
            int startx = board.getWidth() - 1;
            int endx = Math.max(board.getWidth() - swid, 0);
            for (int xx = startx; xx >= endx; xx--) {
                for (int yy = y; yy >= endy; yy--) {
                    if (isSolidPiece(board.getPiece(xx, yy))) {
                        return (startx - xx);
                    }
                }
            }
            return startx - endx + 1;
        }
    }

    /**
     * Creates the pieces for a vertical strike block.  The pieces will
     * be positioned appropriately in the resulting piece array
     * depending on the location in the final array that the array will
     * be used.
     *
     * @param bwid the sword board width.
     */
    protected int[][] createVerticalPieces (
        int bwid, Sword sword, StrikeInfo si)
    {
        // Entries are indexed by board column and stay null outside the strike. Index 0 of each
        // column maps to board row si.y and index height-1 to the top row.
        int[][] pieces = new int[bwid][];
        int end = Math.min(si.x + si.width, bwid);
        int base = SwordBoardConstants.primarySlots[si.width - 1];
        for (int xx = si.x; xx < end; xx++) {
            pieces[xx] = new int[si.height];
            for (int yy = 0; yy < si.height; yy++) {
                // compute the piece address multiplier
                int mult;
                // Checks run in this order, so height 1 uses only multiplier 0, height 2 uses 0
                // and 1, and height 3 uses 0, 1 and 3. Multiplier 2 appears only from height 4.
                // Width 2, height 4 spans offsets 0-7 from base.
                if (yy == si.height-1) {
                    mult = 0;
                } else if (yy == si.height-2) {
                    mult = 1;
                } else if (yy == 0) {
                    mult = 3;
                } else {
                    mult = 2;
                }

                // compute the variant constant
                int svar = base + (xx - si.x + (mult * si.width));

                // get the sword piece
                int piece =
                    (sword == null) ? 0 : sword.getShaftPiece(xx, si.y-yy);

                // create the strike piece
                pieces[xx][yy] = SwordPieces.makeStrikePiece(svar, piece);
            }
        }
        return pieces;
    }

    /**
     * Creates the pieces for a horizontal strike block.  The pieces
     * will be positioned appropriately in the resulting piece array
     * depending on the location in the final array that the array will
     * be used.
     *
     * @param bwid the sword board width.
     */
    protected int[][] createHorizontalPieces (
        int bwid, Sword sword, StrikeInfo si)
    {
        // Only on-board columns get entries. Columns hanging off the edge stay null.
        int[][] pieces = new int[bwid][];
        int startx = Math.max(si.x, 0);
        int endx = Math.min(si.x + si.width, bwid);

        // The slot depends only on edge and on whether the height is exactly 2. Heights 3 and 4
        // share a slot.
        int hidx = (si.orient == 1) ?
            ((si.height == 2) ? 0 : 1) :
            ((si.height == 2) ? 2 : 3);
        int base = SwordBoardConstants.secondarySlots[hidx];

        for (int xx = startx; xx < endx; xx++) {
            pieces[xx] = new int[si.height];
            for (int yy = 0; yy < si.height; yy++) {
                // Left-edge strikes mark their last on-board column as 1. Right-edge strikes mark
                // their first column, si.x, as 0 and the rest as 1.
                int xidx = (si.orient == 1) ?
                    ((xx < endx - 1) ? 0 : 1) :
                    ((xx == si.x) ? 0 : 1);
                int yidx;
                // Height 3, right edge: the first column gets offsets 0, 2, 4 top to bottom and
                // the others 1, 3, 5. Height 4 reuses offset 1 for both middle rows.
                if (yy == si.height-1) {
                    yidx = 0;
                } else if (yy == 0) {
                    yidx = si.height-1;
                } else {
                    yidx = 1;
                }

                // compute the variant constant
                int svar = base + yidx*2 + xidx;

                // get the sword piece
                int piece =
                    (sword == null) ? 0 : sword.getShaftPiece(xx, si.y-yy);

                // create the strike piece
                pieces[xx][yy] = SwordPieces.makeStrikePiece(svar, piece);
            }
        }
        return pieces;
    }

    /**
     * Spreads the shaft pieces around amongst the columns of the sword
     * board and returns the column count for each column.
     *
     * @param bwid the sword board width.
     * @param bhei the sword board height.
     * @param levels the column heights of the sword locations (i.e.,
     * excluding the supplied shaft).
     * @param shaft the shaft record containing the shaft count.
     *
     * @return the array of piece counts for the individual sword
     * columns.  Note that the level array passed into the method is
     * updated with the added pieces.
     */
    public byte[] distributeShaftPieces (
        int bwid, int bhei, byte[] levels, ShaftInfo shaft)
    {
        // Pieces are dealt one per column per pass in order. Column 3 is skipped once its level
        // reaches bhei - 3, e.g. 17 on a 20-row board. Both levels and the returned counts grow
        // together.
        byte[] columns = new byte[bwid];

        // find the greatest allowed height
        int looseLimit = bhei - 3;

        // initialize our order array
        byte[] order = new byte[bwid];
        for (byte ii = 0; ii < bwid; ii++) {
            order[ii] = ii;
        }

        // if the shaft id number is odd, we rearrange the column order
        if ((shaft.shaftid % 2) == 1) {
            // Odd shaft ids pass the order through p.a. Even ids keep left-to-right order.
            ArrayUtil.reverse(order);
        }

        // one at a time, determine the next slot for each column
        int oidx = 0, pcount = 0;
        // ii advances only when a piece lands, so skipped column 3 visits don't count.
        for (int ii = 0; ii < shaft.count; /* incs in body */) {
            // get the column index at the given location
            int x = order[oidx];

            // if the column is near the very top and happens to be the
            // center column, then we do not use it for a shaft block
            if (x != 3 || levels[x] < looseLimit) {
                levels[x]++;
                columns[x]++;
                ii++;
                pcount++;
            }

            // if we're done with this row, we should start over again
            // or bail if we didn't put any pieces this time around
            if (++oidx >= bwid) {
                // if we didn't add any pieces, we're done here because
                // it's better to fail to place some of the shaft pieces
                // than to continue and caught in an infinite loop
                if (pcount == 0) {
                    // A whole pass with no piece placed ends the loop, leaving the remaining
                    // pieces undistributed.
                    break;
                }

                // otherwise, we start again from the first column
                pcount = 0;
                oidx = 0;
            }
        }

        return columns;
    }

    /**
     * Creates a two-dimensional array of piece values to reflect the
     * layout of the shaft.
     *
     * @param bwid the sword board width.
     * @param sword the source of the color information for the shaft.
     * @param columns an array specifying the heights of the columns of
     * shaft.
     */
    public int[][] createShaftPieces (
        int bwid, Sword sword, byte[] columns)
    {
        // Columns with a zero count stay null. Row index yy goes straight to getShaftPiece, unlike
        // strike pieces, which count from si.y.
        int[][] pieces = new int[bwid][];

        for (int xx = 0; xx < bwid; xx++) {
            // fill in the shaft information as much as we can
            int pcount = columns[xx];
            // Only positive counts get an array.
            if (pcount > 0) {
                pieces[xx] = new int[pcount];
                for (int yy = 0; yy < pcount; yy++) {
                    // get the sword piece
                    int piece = (sword == null) ?
                        0 : sword.getShaftPiece(xx, yy);

                    // combine the type and color
                    pieces[xx][yy] = SwordPieces.combineTypeAndColor(
                        piece, 192);
                }
            }
        }

        return pieces;
    }

    /** The list of strikes being placed. */
    protected ArrayList placed = new ArrayList();

    /** The work board used to determine strike placement. */
    protected SwordBoard workBoard;

    /** Scratch variable for computing strike rectangles. */
    protected Rectangle strikeRect = new Rectangle();

    /** Scratch array for tracking positions that the strike block fits
     * in a given row. */
    protected boolean[] fitFlags;

    /** The piece value that represents a strike block. */
    protected static final int strikePiece = SwordPieces.combineTypeAndColor(
        0, 128);
}
