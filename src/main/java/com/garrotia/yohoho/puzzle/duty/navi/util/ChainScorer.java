package com.garrotia.yohoho.puzzle.duty.navi.util;

import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoard$1;
import com.garrotia.yohoho.puzzle.duty.navi.NaviListener;
import com.garrotia.yohoho.puzzle.duty.navi.NaviLog;

import java.util.Arrays;

/**
 * Scores chains as they are found.
 */
public class ChainScorer
    implements NaviListener, DropBoard$1
{
    /**
     * Resets the scorer to the default state, with an initial chain count
     * of 1 and a score of 0.
     */
    public void reset ()
    {
        // The chain count starts at 1, so first-level scores are multiplied by 1.
        _chainCount = 1;
        _segmentScore = 0;
        _totalScore = 0;
        Arrays.fill(_ringHits, 0);
        _segmentLength = 0;
    }

    /**
     * Advances to the next chain level.
     */
    public void advanceChain ()
    {
        // The segment score is banked at the current chain level; for example, 30 points at chain
        // 2 adds 60.
        _totalScore += (_segmentScore * _chainCount);
        _segmentScore = 0;
        _chainCount++;
    }

    /**
     * Returns the current chain count.
     */
    public int getChainCount ()
    {
        return _chainCount;
    }

    /**
     * Returns the total score for this scorer.
     */
    public int getTotalScore ()
    {
        return _totalScore;
    }

    /**
     * Sets the scoring mode to use while applying clear operations,
     * affecting how the score is calculated and subsequent observers are
     * notified of scoring. Mode 0 is no scoring, 1 scores a segment and
     * 2 scores a chain.
     */
    public void setScoringMode (int mode)
    {
        // Going from one nonzero mode straight to another is refused and logged, because only a
        // return to 0 ends and scores the old mode.
        if (_scoringMode != 0 && mode != 0) {
            NaviLog.logWarning("Attempt to set a new scoring mode without " +
                               "terminating previous mode [mode=" +
                               _scoringMode + ", nmode=" + mode + "].");
            return;
        }

        // terminate the old scoring mode
        int score = 0;
        switch (_scoringMode) {
        case 1:
            // Only lengths 3 to 5 have an entry; any other length is logged and dropped, with its
            // counter reset.
            if (_segmentLength < 3 ||
                _segmentLength-3 >= SEGMENT_SCORES.length) {
                NaviLog.logWarning("Attempt to score impossibly-sized " +
                                   "segment [len=" + _segmentLength + "].");
                _segmentLength = 0;
                break;
            }

            // the longer the segment, the more it is worth; the minimum
            // segment length of 3 takes the last entry of SEGMENT_SCORES
            // and each additional length moves one entry towards the front
            int idx = 3 -
                (_segmentLength - 3) - 1;
            // Length 3 gives index 2 (3 points), length 4 gives index 1 (5 points), and length 5
            // gives index 0 (9 points).
            score = SEGMENT_SCORES[idx];
            // The listener gets the score multiplied by the chain count, but _segmentScore gets it
            // unmultiplied; advanceChain applies the multiplier.
            onSegmentScored(score * _chainCount, _segmentLength);
            _segmentLength = 0;
            break;

        case 2:
            // the pieces cleared in each ring are weighed by that ring's
            // segment score
            for (int ii = 0; ii < 3; ii++) {
                float mod = 1.5f;
                // Hits are scaled by 1.5 and squared, so 2 hits in ring 0 give 9 * (1.5*2)^2 = 81.
                score += (int) (SEGMENT_SCORES[ii] * Math.pow(mod * _ringHits[ii], 2));
            }
            // The hits are cleared so the next chain counts from zero.
            Arrays.fill(_ringHits, 0);
            onChainScored(score * _chainCount);
            break;

        default:
            // no scoring mode
            break;
        }

        // advance our score
        _segmentScore += score;

        // set the new mode
        _scoringMode = mode;
    }

    /**
     * Called when a segment is scored.
     *
     * @param score the score of the segment.
     * @param segmentLength the length of the segment scored.
     */
    protected void onSegmentScored (int score, int segmentLength)
    {
    }

    /**
     * Called when a chain is scored.
     *
     * @param score the score of the chain.
     */
    protected void onChainScored (int score)
    {
    }

    // documentation inherited
    public boolean a (DropBoard board, int x, int y)
    {
        int piece = board.getPiece(x, y);
        if (piece != -1) {
            // record the length of the segments cleared or number of rings
            // involved in the chain
            switch (_scoringMode) {
            case 1:
                _segmentLength++;
                break;

            case 2:
                // In mode 2, y must be 0 to 2 because it indexes the three-entry _ringHits.
                _ringHits[y]++;
                break;

            default:
                // no scoring mode
                break;
            }

            // The cell is cleared in every mode, so with mode 0 this acts as a plain clear.
            board.setPiece(x, y, -1);
        }
        return true;
    }

    @Override // documentation inherited
    public String toString ()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[chainCount=").append(_chainCount);
        buf.append(", totalScore=").append(_totalScore).append("]");
        return buf.toString();
    }

    /** A counter used to track the length of cleared segments. */
    protected int _segmentLength;

    /** A counter used to track the number of hits in each ring. */
    protected int[] _ringHits = new int[3];

    /** The current segment score. */
    protected int _segmentScore;

    /** The total score. */
    protected int _totalScore;

    /** The current chain count. */
    protected int _chainCount;

    /** The current scoring mode. */
    protected int _scoringMode;

    /** The worth of segments cleared synchronously. */
    protected static final int[] SEGMENT_SCORES = { 9, 5, 3 };
}
