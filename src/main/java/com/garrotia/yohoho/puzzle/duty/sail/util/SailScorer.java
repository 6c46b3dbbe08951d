package com.garrotia.yohoho.puzzle.duty.sail.util;

import com.samskivert.util.ArrayIntSet;
import com.samskivert.util.StringUtil;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoard$1;
import com.garrotia.yohoho.puzzle.duty.sail.SailBoard;
import com.garrotia.yohoho.puzzle.duty.sail.SailTarget;

/**
 * Describes a players score in the sail game.
 */
public class SailScorer
    implements SailTarget, DropBoard$1
{
    /** The points for each base piece. */
    public static int SINGLE_POINTS = 1;

    /** The points for each neutral piece matched. */
    public static int NEUTRAL_POINTS = 5;

    /** The number of pending pieces per round counted as base pieces; the
     * rest count as overflow. */
    public static int FREE_THRESHOLD = 4;

    /** The points for each overflow piece. */
    public static int PAIR_POINTS = 2;

    /** The points for each target piece. */
    public static int CONNECTED_POINTS = 4;

    /** The penalty score. */
    public static int PENALTY = -20;

    /** The number of base pieces scored. */
    public int baseCount;

    /** The number of target pieces scored. */
    public int targetCount;

    /** The number of pieces scored past the free threshold. */
    public int overflowCount;

    /** The number of neutral pieces matched. */
    public int neutralCount;

    /** The number of rounds ended. */
    public int roundCount;

    /**
     * Resets the scorer.
     */
    public void reset ()
    {
        baseCount = targetCount = overflowCount = neutralCount = roundCount = 0;
        _pending = 0;
        _counted.clear();
    }

    /**
     * Sets whether we are currently handling target pieces.
     */
    public void setTargeting (boolean targeting)
    {
        _targeting = targeting;
    }

    /**
     * Calculates the total score to date.
     */
    public int getScore ()
    {
        // The whole sum is multiplied by roundCount, so every round rescales all earlier points.
        // With 10 base, 2 target and 3 rounds the score is (10 + 8) * 3 = 54.
        int total = ((SINGLE_POINTS * baseCount) +
                (CONNECTED_POINTS * targetCount) +
                (PAIR_POINTS * overflowCount) +
                (NEUTRAL_POINTS * neutralCount)) * roundCount;

        return total;
    }

    // documentation inherited from interface DropBoard$1
    public boolean a (DropBoard board, int col, int row)
    {
        int piece = board.getPiece(col, row);
        if (piece == -1) {
            return true;
        }

        // handle neutral pieces
        if (SailPieces.isNeutralPiece(piece)) {
            // Packs col into the high 16 bits and row into the low bits. A neutral cell scores
            // once per round, because _counted is cleared only in endRound.
            int key = (col << 16) | row;
            if (!_counted.contains(key)) {
                _counted.add(key);
                neutralCount++;
            }

        } else {
            // Non-neutral pieces count as target pieces right away, or wait in _pending until
            // endRound splits them into base and overflow.
            if (_targeting) {
                targetCount++;
            } else {
                _pending++;
            }
        }

        // remove all constraints involving this piece
        ((SailBoard) board).breakConstraints(col, row, createConstraint());

        board.setPiece(col, row, -1);
        return true;
    }

    /**
     * Returns the operation passed along when breaking constraints; none by
     * default.
     */
    protected DropBoard$1 createConstraint ()
    {
        return null;
    }

    /**
     * Ends the current round (drop).
     */
    public void endRound ()
    {
        // The round counts even when nothing is pending, which still raises the multiplier in
        // getScore.
        roundCount++;

        // add to base and over-flow
        if (_pending > FREE_THRESHOLD) {
            baseCount += FREE_THRESHOLD;
            overflowCount += _pending - FREE_THRESHOLD;

        } else {
            baseCount += _pending;
        }

        // clear counts
        _pending = 0;
        // Clearing _counted lets the same neutral cell score again in a later round.
        _counted.clear();
    }

    /**
     * Converts this scorer to a string.
     */
    public String toString ()
    {
        return StringUtil.b(this);
    }

    /** The number of uncounted pending pieces. */
    protected int _pending;

    /** A set of counted neutrals to avoid repetitive scoring. */
    protected ArrayIntSet _counted = new ArrayIntSet();

    /** Whether scored pieces count as target pieces. */
    protected boolean _targeting;
}
