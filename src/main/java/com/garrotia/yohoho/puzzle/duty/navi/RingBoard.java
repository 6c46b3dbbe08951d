package com.garrotia.yohoho.puzzle.duty.navi;

import com.samskivert.util.atv;
import com.samskivert.util.ArrayUtil;
import com.garrotia.io.ObjectInputStream;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.drop.data.ByteDropBoard;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoard$1;

import java.io.IOException;

import org.apache.commons.lang.s5;

/**
 * A drop board arranged as concentric rings of eight octants each, used
 * by the navigation puzzle.
 */
public class RingBoard extends ByteDropBoard
    implements NaviListener
{
    /**
     * Constructs a blank ring board (used for unserialization).
     */
    public RingBoard ()
    {
        // Zero rings and no array, for unserialization only; readObject rebuilds _ringCount from
        // the board height afterwards.
        this(0, null);
    }

    /**
     * Constructs a ring board with the specified ring count.
     */
    public RingBoard (int ringCount)
    {
        // One byte per octant, eight per ring, so three rings give 24 bytes; every cell is then
        // set to -1.
        this(ringCount, new byte[ringCount * 8]);
        fill(-1);
    }

    /**
     * Constructs a ring board with the specified ring count and
     * initialized with the specified board contents (which is assumed to
     * be of the correct dimensions).
     */
    public RingBoard (int ringCount, byte[] board)
    {
        // The octant is the column (width 8) and the ring is the row; _rotate starts all zero, so
        // no ring is rotated.
        super(board, 8, ringCount);
        _ringCount = ringCount;
        _rotate = new byte[ringCount];
    }

    // documentation inherited
    public void initializeSeed (long seed)
    {
        // Targets draw from their own generator, so picking targets does not shift the entry
        // pieces and octants drawn from _rando.
        _trando = new Board._1(seed);
        super.initializeSeed(seed);
    }

    // documentation inherited
    public void initLevel (int level)
    {
        // Four constellations per level: level 2 sets the count to 8, and getLevel reads 8 / 4 = 2
        // until the twelfth constellation.
        _constellationCount = level * TARGET_LEVEL_INC;
    }

    // documentation inherited
    public int getLevel ()
    {
        return _constellationCount / TARGET_LEVEL_INC;
    }

    // documentation inherited
    public byte getNextPiece ()
    {
        // The index starts at the buffer length, so the first call fills the buffer; each refill
        // of 10 gives each of the five pieces twice.
        if (_entryIdx >= _entryPieces.length) {
            generatePieces(_entryPieces, _rando);
            _entryIdx = 0;
        }
        return _entryPieces[_entryIdx++];
    }

    // documentation inherited
    public int getNextOctant ()
    {
        return _rando.nextInt(8);
    }

    // documentation inherited
    public void getNextConstellation (ConstellationTargets targets)
    {
        targets.clear();

        // make a gaussian distribution of the size of the constellation
        // centered at the current constellation level
        int tweak = Math.min(3, Math.max(-3,
            (int)Math.round(_trando.nextGaussian())));
        // Example: count 9 gives level 2, and a tweak of -1 gives index 1.
        int distIdx = (_constellationCount / TARGET_LEVEL_INC) + tweak;

        // clamp the distribution index
        distIdx = Math.min(Math.max(0, distIdx), TARGET_DISTS.length-1);

        // get the target distribution
        int[] dist = TARGET_DISTS[distIdx];

        // select locations and generate pieces for the targets
        int startridx = 2;
        // Rings run from 2 down to 0; ring 2 takes dist[0] and ring 0 takes dist[2], so {2,1,0}
        // puts two targets on ring 2 and one on ring 1.
        for (int ring = startridx; ring >= 0; ring--) {
            int targetCount = dist[3 - ring - 1];

            // select locations for each target
            for (int t = 0 ; t < targetCount; t++) {
                int octidx;
                // Draws again until the octant is free on this ring; no entry asks for more than
                // three per ring out of eight, so the loop ends.
                do {
                    octidx = _trando.nextInt(8);
                } while (targets.containsTarget(octidx, ring));

                // add it to the constellation targets
                targets.addTarget(octidx, ring, getNextTargetPiece());
            }
        }

        // increment the constellation count so that constellations
        // grow over time
        _constellationCount++;
    }

    /**
     * Returns the next piece from the target piece buffer.
     */
    private byte getNextTargetPiece ()
    {
        if (_targetIdx >= _targetPieces.length) {
            generatePieces(_targetPieces, _trando);
            _targetIdx = 0;
        }
        return _targetPieces[_targetIdx++];
    }

    /**
     * Fills the supplied piece buffer with an even distribution of pieces
     * permuted by the specified random number generator.
     */
    private void generatePieces (byte[] pieces, Board._1 rng)
    {
        // setup the pieces with an even distribution
        int pmod = 5;
        for (int ii = 0; ii < pieces.length; ii++) {
            // With pmod 5, a 10-slot buffer holds each piece 0 to 4 exactly twice before
            // shuffling.
            pieces[ii] = (byte)(ii % pmod);
        }
        ArrayUtil.shuffle(pieces, rng);
    }

    /** Returns the piece at the specified location taking into account the
     * position of the rotation "cog." */
    public int getPiece (int octant, int ring)
    {
        // adjust the octant to compensate for the rotation
        return _board[getPieceIndex(octant, ring)];
    }

    /** Returns the number of rings in this board. */
    public int getRingCount ()
    {
        return _ringCount;
    }

    /** Returns the rotation of the rings in this navigation board. */
    public byte[] getRotation ()
    {
        // Returns the live array, not a copy; copyInto writes the rotation through it.
        return _rotate;
    }

    /** Returns an array of the pieces around the specified ring, adjusted 
     * for rotation. */
    public int[] getRingPieces (int ring)
    {
        int[] pieces = new int[8];
        for (int oo = 0; oo < 8; oo++) {
            pieces[oo] = _board[getPieceIndex(oo, ring)];
        }
        return pieces;
    }

    /**
     * Sets the rotation of the rings in this navigation board.  The array
     * of values is expected to be of the correct dimensions (and is not
     * verified).
     */
    public void setRotation (byte[] rotate)
    {
        // Keeps the caller's array as is; clone passes in a fresh copy.
        _rotate = rotate;
    }

    // documentation inherited
    public boolean setPiece (int col, int row, int piece)
    {
        // Col is the octant and row the ring, adjusted for rotation; this always returns true.
        _board[getPieceIndex(col, row)] = (byte)piece;
        return true;
    }

    /** Sets an entire ring to a specific piece. */
    public void setRingPieces (int ring, int piece)
    {
        for (int oo = 0; oo < 8; oo++) {
            _board[getPieceIndex(oo, ring)] = (byte)piece;
        }
    }

    /** Sets the contents of an entire ring. */
    public void setRingPieces (int ring, int[] pieces)
    {
        for (int oo = 0; oo < 8; oo++) {
            _board[getPieceIndex(oo, ring)] = (byte)pieces[oo];
        }
    }

    // documentation inherited
    public void applyOp (int dir, int col, int row, int num,
                         DropBoard$1 cb)
    {
        if (dir == 0) { // apply the operation around the ring
            for (int ii = 0; ii < num; ii++) {
                // Wraps past octant 7: col 6 with num 4 visits 6, 7, 0, 1; the walk stops as soon
                // as the callback returns false.
                int oidx = (col + ii) % 8;
                if (!cb.a(this, oidx, row)) {
                    return;
                }
            }

        } else {
            // walk inward through the rings and apply the operation
            int end = row - num;
            // Visits rows row, row-1, down to row-num+1 in the same column; row 2 with num 2
            // visits rings 2 and 1.
            for (int rr = row; rr > end; rr--) {
                if (!cb.a(this, col, rr)) {
                    return;
                }
            }
        }
    }

    /**
     * Rotate a ring and all the pieces within it in the specified
     * direction.
     */
    public void rotate (int ring, boolean clockwise)
    {
        if (clockwise) {
            // Clockwise steps down and wraps 0 to 7; counterclockwise steps up and wraps 7 to 0,
            // so rotation stays within 0 to 7.
            if (--_rotate[ring] < 0) {
                _rotate[ring] = 7;
            }
        } else {
            _rotate[ring] = (byte)((_rotate[ring] + 1) % 8);
        }
    }

    /**
     * Computes the index into the board array for the specified octant and
     * ring, compensating for the rotation of that ring.
     */
    protected int getPieceIndex (int octant, int ring)
    {
        // adjust the octant to compensate for the rotation of that ring
        int rot = _rotate[ring];
        // Adding 8 keeps the value non-negative: rotation 3 and octant 1 give (8-3+1)%8 = 6.
        octant = (8 - rot + octant) % 8;
        return (ring * 8) + octant;
    }

    // documentation inherited
    public void readObject (ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // _ringCount is transient, so it is rebuilt from the board height after the stream is
        // read.
        in.a();

        // calculate our ring count
        _ringCount = _bhei;
    }

    /**
     * Dumps this ring board to the log in an ASCII format, marking pieces
     * that differ from the supplied reference board (if any).
     */
    public void dumpAndCompare (Board other)
    {
        // A null reference is allowed and dumps without comparison.
        if (other != null && !(other instanceof RingBoard)) {
            throw new IllegalArgumentException(
                "Can't compare ring board to non-ring-board.");
        }

        RingBoard rother = (RingBoard)other;
        // Prints 2*ringCount+1 lines: octants 3 to 1 above, octants 4 and 0 on the middle line,
        // and 5 to 7 below; three rings give seven lines.
        int dia = 2 * _ringCount;
        for (int yy = 0; yy < dia+1; yy++) {
            StringBuffer buf = new StringBuffer();
            if (yy < _ringCount) { 
                // top piece row
                int ringidx = yy;
                for (int ii = 0; ii < 2*ringidx; ii++) {
                    buf.append(' ');
                }
                // Inner rings sit closer together: with three rings, ring 0 pads to 6 and ring 2
                // to 2.
                int padCount = 2 + (2 * (_ringCount - ringidx - 1));
                for (int octidx = 3; octidx >= 1; octidx--) {
                    String str = getDumpPiece(octidx, ringidx, rother);
                    buf.append(s5.b(str, padCount));
                }

            } else if (yy == _ringCount) { // middle row
                for (int ringidx = 0; ringidx < _ringCount; ringidx++) {
                    String str = getDumpPiece(4, ringidx, rother);
                    buf.append(s5.b(str, 2));
                }
                // Centre marker, two characters wide; it is doubled when comparing against a
                // reference board.
                buf.append((rother == null) ? "* " : "**");
                for (int ringidx = _ringCount-1; ringidx >= 0; ringidx--) {
                    String str = getDumpPiece(0, ringidx, rother);
                    buf.append(s5.b(str, 2));
                }

            } else { // bottom piece row
                // Mirrors the top half: with three rings, lines 4, 5 and 6 show rings 2, 1 and 0.
                int ringidx = _ringCount - (yy - _ringCount);
                for (int ii = 0; ii < 2*ringidx; ii++) {
                    buf.append(' ');
                }
                int padCount = 2 + (2 * (_ringCount - ringidx - 1));
                for (int octidx = 5; octidx <= 7; octidx++) {
                    String str = getDumpPiece(octidx, ringidx, rother);
                    buf.append(s5.b(str, padCount));
                }
            }
            NaviLog.logWarning(buf.toString());
        }
    }

    /**
     * Gets the dump piece taking into account a reference board.
     */
    protected String getDumpPiece (int octidx, int ringidx, 
                                   RingBoard rother)
    {
        String str = formatPiece(getPiece(octidx, ringidx));
        String ostr = "";
        if (rother != null) {
            ostr = formatPiece(rother.getPiece(octidx, ringidx));
            if (!str.equals(ostr)) {
                // Mismatched cells pass both formatted pieces through atv.b; matching cells return
                // them unchanged.
                return atv.b(str + ostr);
            }
        }
        return str + ostr;
    }

    // documentation inherited
    public void copyInto (DropBoard board)
    {
        // A mismatched destination is logged and left untouched rather than throwing.
        if (!(board instanceof RingBoard)) {
            NaviLog.logWarning("Can't copy ring board into non-ring board " +
                               "[src=" + this + ", dest=" + board + "].");
            return;
        }
        RingBoard rboard = (RingBoard)board;
        if (rboard.getRingCount() != _ringCount) {
            NaviLog.logWarning(
                "Can't copy ring board into destination board with a " +
                "different ring count [src=" + this + ", dest=" + board + "].");
            return;
        }

        // copy the board arrays
        byte[] dest = ((RingBoard)board).getBoard();
        // Writes into the destination's own arrays, so the destination keeps its array identity.
        System.arraycopy(_board, 0, dest, 0, _bwid*_bhei);

        // copy the rotations
        byte[] rotate = rboard.getRotation();
        System.arraycopy(_rotate, 0, rotate, 0, _ringCount);
    }

    // documentation inherited
    public Object clone ()
    {
        // Only the cells and the rotation are copied into fresh arrays; _constellationCount, the
        // generators and the piece buffers start fresh in the clone.
        int size = _bwid * _bhei;
        byte[] board = new byte[size];
        byte[] rotate = new byte[_ringCount];

        // copy the arrays
        System.arraycopy(_board, 0, board, 0, size);
        System.arraycopy(_rotate, 0, rotate, 0, _ringCount);

        // and create the clone
        RingBoard rboard = new RingBoard(_ringCount, board);
        rboard.setRotation(rotate);

        return rboard;
    }

    /** The number of constellations generated so far, which determines
     * the level. */
    protected int _constellationCount;

    /** Our random number generator for target picker (different
     * seed than other random number generators. */
    protected transient Board._1 _trando;

    /** A pieces buffer for generating the next piece (in which the
     * pieces cycle, are shuffled and then consumed). */
    protected transient byte[] _entryPieces = new byte[10];

    /** The next piece to be returned from the entry piece buffer. */
    protected transient int _entryIdx = _entryPieces.length;

    /** A pieces buffer for generating a series of target pieces. */
    protected transient byte[] _targetPieces = new byte[10];

    /** The next piece to be returned from the target piece buffer. */
    protected transient int _targetIdx = _targetPieces.length;

    /** The number of rings in this board. */
    protected transient int _ringCount;

    /** The rotation of the rings in this nav piece. */
    protected byte[] _rotate;

    /** The constellation size increase per level. */
    protected static final int TARGET_LEVEL_INC = 4;

    /** Distributions of target pieces for each level. Each entry holds
     * the target counts for the three rings. */
    protected static final int[][] TARGET_DISTS = {
        {1, 0, 0}, {0, 1, 0}, {1, 1, 0},
        {0, 0, 1}, {1, 0, 1}, {2, 0, 0},
        {0, 1, 1}, {1, 1, 1}, {2, 1, 0},
        {0, 2, 0}, {2, 0, 1}, {1, 2, 0},
        {2, 1, 1}, {3, 0, 0}, {1, 2, 1},
        {3, 1, 0}, {3, 0, 1}, {2, 2, 1},
        {3, 1, 1}, {1, 1, 2}, {3, 2, 0},
        {2, 1, 2}, {3, 2, 1}, {1, 2, 2},
        {3, 0, 2}, {2, 2, 2}, {3, 1, 2},
        {3, 2, 2}, {3, 3, 2}, {3, 2, 3},
        {3, 3, 3},
    };
}
