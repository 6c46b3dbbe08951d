package com.garrotia.yohoho.puzzle.duty.sail;

import com.samskivert.util.a7;
import com.samskivert.util.IntListUtil;
import com.garrotia.puzzle.drop.data.ByteDropBoard;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoard$1;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailPieces;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a snapshot of a sail board.
 */
public class SailBoard extends ByteDropBoard
    implements SailTarget
{
    /**
     * Default constructor.
     */
    public SailBoard ()
    {
    }

    /**
     * Constructs a sail puzzle board.
     */
    public SailBoard (int bwid, int bhei, int difficulty)
    {
        super(bwid, bhei);

        _difficulty = difficulty;
    }

    /**
     * Constructs a sail puzzle board.
     */
    public SailBoard (byte[] board, int bwid, int bhei, int difficulty)
    {
        super(board, bwid, bhei);

        _difficulty = difficulty;
    }

    @Override // documentation inherited from interface
    protected void populate ()
    {
        // Targets are placed before fixed pieces because validFixedLocation refuses cells that
        // belong to a target.
        super.populate();

        placeTargets();
        placeFixedPieces();
    }

    /**
     * Places the targets on the board.
     */
    protected void placeTargets ()
    {
        // reset our count of unfilled board spaces
        _lastUnfilled = 0;

        // place a number of randomly chosen targets determined by our
        // difficulty
        ArrayList targets = new ArrayList();
        // _difficulty must be 0 to 4 to index TARGET_COUNT. _lastUnfilled was zeroed above because
        // it sums the placed targets' unfilled cells as the baseline for getNewlyFilled.
        for (int ii = 0; ii < TARGET_COUNT[_difficulty]; ii++) {
            // randomly place the target until we find a spot where it does
            // not touch an already placed target, giving up after too many
            // attempts
            int loops = 0;
            boolean touch = false;
            // One instance is reused across retries and overwritten by setInfo; it is added only
            // once, on the attempt that fits.
            TargetInfo ti = new TargetInfo();
            do {
                // determine what target we'll be placing
                byte type = (byte) _rando.nextInt(TargetInfo.TARGETS.length);
                int twid = TargetInfo.getTargetWidth(type);
                int thei = TargetInfo.getTargetHeight(type);

                // determine an origin for the target that ensures the
                // entire target will fit beyond the minimum target height
                byte x = (byte) _rando.nextInt(_bwid-twid+1);
                // x spans 0 to bwid-twid, so the target fits horizontally; with bwid 8 and twid 3
                // that is 0 to 5. y spans thei+MIN_TARGET_HEIGHT-1 to bhei-1; with bhei 16 and
                // thei 2 that is 5 to 15.
                byte y = (byte) (thei + MIN_TARGET_HEIGHT-1 + _rando.nextInt(
                    _bhei-MIN_TARGET_HEIGHT-thei+1));

                // set up the target info
                ti.setInfo(x, y, type);

                // ensure it does not touch any previously placed target
                touch = targetsTouch(ti, targets);

                // if the target does not touch any previous target, add it,
                // if not, try again until we've tried too many times and
                // give up
                if (!touch) {
                    targets.add(ti);
                    _lastUnfilled += ti.getUnfilled(this);

                } else {
                    // Giving up skips this target only, so the board can end with fewer targets
                    // than TARGET_COUNT asks for.
                    if (loops++ > MAX_PLACE_LOOPS) {
                        // bail. oh well.
                        SailLog.logInfo("Tried 30 times to place " +
                                        "a target. Oh well.");
                        break;
                    }
                }
            } while (touch);
        }

        // we're done placing, convert the target info into an array
        TargetInfo[] atargets = new TargetInfo[targets.size()];
        targets.toArray(atargets);
        setTargets(atargets);

        SailLog.logInfo("Generated targets [targets=" +
                        a7.a(targets) + "].");
    }

    /**
     * Returns the next pair of pieces to be dropped without generating
     * a new pair.
     */
    public int[] peekNextPieces ()
    {
        // This is null until getNextPieces has run once, and it returns the held array itself.
        return _nextPieces;
    }

    /**
     * Returns the pair of pieces to drop now and generates the pair that
     * will follow, which is kept so that it can be peeked at.
     */
    public int[] getNextPieces ()
    {
        // The finally block runs after the return value is chosen, so the caller gets the queued
        // pair while a fresh one is queued. The first call therefore generates two pairs.
        try {
            if (_nextPieces == null) {
                return generatePieces();

            } else {
                return _nextPieces;
            }

        } finally {
            _nextPieces = generatePieces();
        }
    }

    /**
     * Generate some piece points.
     */
    private int[] generatePieces ()
    {
        // Each piece value is 0, 8 or 16.
        return new int[] { _rando.nextInt(3) * 8, _rando.nextInt(3) * 8 };
    }

    /**
     * Returns true if the supplied target touches one of the targets in
     * the supplied list.
     */
    protected boolean targetsTouch (TargetInfo ti, ArrayList targets)
    {
        // simply loop through and see if any existing target's bounds
        // intersect with our target's bounds
        int nn = targets.size();
        for (int ii = 0; ii < nn; ii++) {
            if (((TargetInfo) targets.get(ii)).touches(ti)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places fixed pieces at a scattered distance from each other.
     */
    protected void placeFixedPieces ()
    {
        // place a fixed number of pieces
        for (int ii = 0; ii < FIXED_COUNT; ii++) {
            // location vars, we don't bother to set them before they are
            // used since they're guaranteed to get set
            int x, y, loops = 0, piece = getNextFixedPiece();
            // y spans MIN_FIXED_HEIGHT to bhei-1, which is 4 to 15 on a 16-row board.
            do {
                // determine a drop column
                x = _rando.nextInt(_bwid);

                // determine a drop row no higher than the minimum fixed
                // piece row
                y = _rando.nextInt(_bhei - MIN_FIXED_HEIGHT) + MIN_FIXED_HEIGHT;

                // if we've looped too many times, give up
                if (loops++ > MAX_PLACE_LOOPS) {
                    SailLog.logInfo("Max placing fixed pieces loops, " +
                                    "bailing.");
                    // Returning stops all remaining fixed placements, not just this piece.
                    return;
                }

                // if the location is not valid, try again
            } while (!validFixedLocation(x, y, piece));

            // set the piece
            setPiece(x, y, piece);
        }
    }

    /**
     * Returns whether it is valid to place a fixed piece at the
     * supplied location.
     */
    protected boolean validFixedLocation (int x, int y, int piece)
    {
        // make sure we haven't got a piece or target at this location already
        if (getPiece(x, y) != -1 ||
            isTargetPiece(x, y)) {
            return false;
        }

        // The count starts at 1 for the piece being placed; runs of 3 are allowed, but 4 or more
        // through this cell are refused.
        int count = 1, yy;

        // first check vertically
        for (yy = y-1; yy >= 0; yy--) {
            if (getPiece(x, yy) != piece) {
                break;
            }
            count++;
        }

        for (yy = y+1; yy < _bhei; yy++) {
            if (getPiece(x, yy) != piece) {
                break;
            }
            count++;
        }

        // check to make sure the piece did not create a vertical line
        // that is four or more pieces long
        if (count >= 4) {
            return false;
        }

        count = 1;

        // next check horizontally, west to east
        for (int xx = x-1; xx >= 0; xx--) {
            if (getPiece(xx, y) != piece) {
                break;
            }
            count++;
        }

        for (int xx = x+1; xx < _bwid; xx++) {
            if (getPiece(xx, y) != piece) {
                break;
            }
            count++;
        }

        // as with vertical checking, ensure that the fixed piece did not
        // create a horizontal line of 4 or more pieces
        if (count >= 4) {
            return false;
        }

        // if we made it this far, the fixed piece is kosher
        return true;
    }

    /**
     * Returns the next fixed piece that is to be placed on the board.
     */
    protected int getNextFixedPiece ()
    {
        // Fixed pieces are 5, 13 or 21, each a drop-piece value plus 5.
        return _rando.nextInt(3) * 8 + 4 + 1;
    }

    // documentation inherited
    public int getTargetCount ()
    {
        // Completed targets are disabled by getCompletedTargets, so they drop out of this count.
        int count = 0;
        for (int ii = 0; ii < _targets.length; ii++) {
            if (_targets[ii].isEnabled()) {
                count++;
            }
        }

        return count;
    }

    // documentation inherited
    public TargetInfo[] getTargets ()
    {
        return _targets;
    }

    /**
     * Sets the targets held by this board.
     */
    public void setTargets (TargetInfo[] targets)
    {
        _targets = targets;
    }

    // documentation inherited
    public List getCompletedTargets (DropBoard$1 op)
    {
        // The returned list is reused, so the next call clears it.
        _completed.clear();

        int len = _targets.length;
        for (int ii = 0; ii < len; ii++) {
            TargetInfo ti = _targets[ii];
            // Disabling after the op runs keeps a completed target from being reported again.
            if (ti.isEnabled() && ti.isCompleted(this)) {
                // clear all of the pieces that were taken out and set
                // them in the completed array
                ti.applyOp(this, op);

                // now that the pieces contained in the target are removed
                // from the board, disable the target
                ti.setEnabled(false);

                _completed.add(ti);
            }
        }

        return _completed;
    }

    // documentation inherited
    public int getNewlyFilled ()
    {
        int nowUnfilled = 0;
        int nn = _targets.length;
        for (int ii = 0; ii < nn; ii++) {
            TargetInfo ti = _targets[ii];
            if (ti.isEnabled()) {
                nowUnfilled += ti.getUnfilled(this);
            }
        }

        // This is positive when target cells were filled since the last call, and it moves the
        // baseline. For example, 12 unfilled before and 9 now returns 3.
        int newlyFilled = _lastUnfilled - nowUnfilled;
        _lastUnfilled = nowUnfilled;

        return newlyFilled;
    }

    // documentation inherited
    public boolean isTargetPiece (int x, int y)
    {
        int len = _targets.length;
        for (int ii = 0; ii < len; ii++) {
            TargetInfo ti = _targets[ii];
            // Disabled targets are checked too, unlike in getTargetCount and beneathTarget.
            if (ti.getBoardPiece(x, y) != -1) {
                return true;
            }
        }

        return false;
    }

    // documentation inherited from interface
    public boolean isDropBlocked ()
    {
        // A drop is blocked once either cell in row 0 at columns 3 or 4 holds a piece.
        return (getPiece(3, 0) != -1 ||
                getPiece(4, 0) != -1);
    }

    /**
     * Returns how many fixed pieces are present on the board.
     */
    public static int getFixedPieceCount (DropBoard board)
    {
        int bwid = board.getWidth();
        int bhei = board.getHeight();
        int count = 0;

        for (int xx = 0; xx < bwid; xx++) {
            for (int yy = 0; yy < bhei; yy++) {
                if (SailPieces.isNeutralPiece(board.getPiece(xx, yy))) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Removes any constraint attachedment at this location.  Will also
     * change any neighbour pieces attached to this location back into
     * unattached pieces (standard type).  If this method is passed an
     * invalid board location, nothing happens. If a non-constraint piece
     * is passed in, then it will be unchanged.
     */
    public void breakConstraints (int x, int y, DropBoard$1 op)
    {
        int piece = getPiece(x, y);
        int orient = SailPieces.getOrientation(piece);

        if (orient != -1) {
            // set the piece to be no longer constrained
            setPiece(x, y, SailPieces.orientPiece(piece, -1));
            if (op != null) {
                op.a(this, x, y);
            }

            // change the constrained piece to be an unconstrained piece.
            // if the constraint points to a non-in-bounds location,
            // don't attempt to remove a constraint from wherever we've
            // pointed
            int ax = x, ay = y;
            // Orientations 1, 3, 5 and 7 point at x+1, y+1, x-1 and y-1. The op is told of each
            // cell changed.
            switch (orient) {
            case 1:
                ax++;
                break;

            case 3:
                ay++;
                break;

            case 5:
                ax--;
                break;

            case 7:
                ay--;
                break;
            }

            // A partner position outside the board is left alone.
            if (inBounds(ax, ay)) {
                int newpiece = SailPieces.orientPiece(getPiece(ax, ay), -1);
                setPiece(ax, ay, newpiece);
                if (op != null) {
                    op.a(this, ax, ay);
                }
            }
        }
    }

    // documentation inherited from interface
    public int getBlockEdge (int x, int y, int bvar)
    {
        int orient = SailPieces.getOrientation(getPiece(x, y));

        switch (bvar) {
        case 1:
            // On the side named by bvar, the edge reaches one cell further when the piece's
            // partner lies that way. Any other bvar gives -1.
            return (orient == 5) ? (x -1) : x;
        case 3:
            return (orient == 7) ? (y -1) : y;

        case 5:
            return (orient == 1) ? (x +1) : x;

        case 7:
            return (orient == 3) ? (y +1) : y;

        default:
            return -1;
        }
    }

    // documentation inherited from interface
    public void setBlock (byte pa, byte pb, int x, int y, int orient)
    {
        // Orientations 1, 3, 5 and 7 put the second piece at x-1, y-1, x+1 and y+1; any other
        // value sets only the first piece.
        int[] pieces = SailPieces.orientPieces(orient, new int[] { pa, pb });

        // first set the constrainer piece up
        setPiece(x, y, pieces[0]);

        // set up a duplicate constrainee piece
        switch (orient) {
        case 3:
            setPiece(x, y-1, pieces[1]);
            break;

        case 1:
            setPiece(x-1, y, pieces[1]);
            break;

        case 7:
            setPiece(x, y+1, pieces[1]);
            break;

        case 5:
            setPiece(x+1, y, pieces[1]);
            break;
        }
    }

    /**
     * Returns the distance a piece dropped into the specified
     * location would fall before coming to rest on the bottom
     * of the board, a piece, or a target piece.
     */
    public int getDropDistance (int col, int row)
    {
        int dist = 0;
        // Counts free cells below row; an empty column from row 13 on a 16-row board gives 2.
        for (int yy = row + 1; yy < _bhei; yy++) {
            if ((getPiece(col, yy) != -1) ||
                beneathTarget(col, yy)) {
                return dist;
            }
            dist++;
        }
        return dist;
    }

    @Override // documentation inherited
    public boolean isValidDrop (int[] rows, int[] cols, float pctdone)
    {
        boolean valid = super.isValidDrop(rows, cols, pctdone);
        if (valid) {
            // if the bottom-most piece is less than halfway done falling
            // when the drop is complete, it can't be placed on top of a
            // target
            int brow = IntListUtil.getMaxValue(rows);
            for (int ii = 0; ii < rows.length; ii++) {
                // Only pieces in row brow are checked, and only while pctdone is under 0.5.
                if (rows[ii] != brow || pctdone >= 0.5f) {
                    continue;
                }
                if (beneathTarget(cols[ii], rows[ii]+1)) {
                    return false;
                }
            }
        }
        return valid;
    }

    /**
     * Returns true if the specified location is one row above a target.
     */
    protected boolean beneathTarget (int col, int row)
    {
        int len = _targets.length;
        for (int ii = 0; ii < len; ii++) {
            TargetInfo ti = _targets[ii];
            if (!ti.isEnabled()) {
                continue;
            }
            int tx = ti.getX();
            int txend = tx + ti.getWidth();
            // This matches only enabled targets, in columns tx to txend-1, on row getY()+1.
            if (col >= tx && col < txend && row == ti.getY()+1) {
                return true;
            }
        }
        return false;
    }

    // documentation inherited
    public Object clone ()
    {
        // copy the board data
        int size = _bwid*_bhei;
        // The cells are copied, but the targets are shared, so setEnabled on one board's targets
        // shows on the other. _nextPieces and _lastUnfilled start fresh on the clone.
        byte[] data = new byte[size];
        System.arraycopy(_board, 0, data, 0, size);

        // clone the board
        SailBoard sboard = new SailBoard(data, _bwid, _bhei, _difficulty);

        // share our target data with the clone
        sboard.setTargets(_targets);
        return sboard;
    }

    @Override // documentation inherited
    public void copyInto (DropBoard board)
    {
        // The targets array is shared, not copied, and the cast requires board to be a SailBoard.
        super.copyInto(board);
        ((SailBoard) board).setTargets(_targets);
    }

    protected TargetInfo[] _targets;
    protected transient ArrayList _completed = new ArrayList();

    protected transient int _difficulty;
    protected transient int[] _nextPieces;
    protected transient int _lastUnfilled;

    /** The number of targets to place, by difficulty. */
    protected static final int[] TARGET_COUNT = { 3, 4, 5, 6, 7 };

    /** The number of fixed pieces we will place. */
    protected static final int FIXED_COUNT = 10;

    /** The minimum row at which to place fixed pieces. */
    protected static final int MIN_FIXED_HEIGHT = 4;

    /** The minimum height from the top at which to place targets. */
    protected static final int MIN_TARGET_HEIGHT = 4;

    /** The maximum number of attempts to place a target or a fixed
     * piece without success. */
    protected static final int MAX_PLACE_LOOPS = 30;
}
