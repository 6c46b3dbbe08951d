/*
 * Keeps a running score for a Bilge board: scoreSegments turns one pass of matched segments into
 * points, and collectPending adds them to totalScore and counts the pass. The first pass after
 * reset is scored differently from the cascades that follow, so reset must come before each game.
 */
package com.garrotia.yohoho.puzzle.duty.bilge.util;

import com.samskivert.util.StringUtil;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.Segment;
import com.garrotia.yohoho.puzzle.duty.bilge.BilgeBoardData;

import java.util.List;

/**
 * Handles scoring logic for a Bilge board.
 */
public class ScoreTracker
    implements BilgeBoardData, DropBoard.BoardPass
{
    /**
     * Counts collectPending calls since reset; scoreSegments picks its rule by whether this is 0,
     * 1 or more.
     */
    public int passes;

    public int totalScore;

    /**
     * Resets the tracker for a new game.
     */
    public void reset ()
    {
        passes = 0;
        totalScore = 0;
        pendingPoints = 0;
    }

    public int scoreWaterLevel (int rising)
    {
        // Each risen unit is worth 5, e.g. rising 3 adds 15.
        int pts = rising * 5;
        totalScore += pts;
        return pts;
    }

    public boolean clearPiece (DropBoard board, int x, int y)
    {
        int piece = board.getPiece(x, y);
        if (piece != -1) {
            board.setPiece(x, y, -1);
            // Only a present piece counts, so clearing an empty cell adds nothing.
            pendingPoints++;
        }
        return true;
    }

    public int collectPending ()
    {
        int pass_points = pendingPoints;

        totalScore += pendingPoints;
        passes++;
        pendingPoints = 0;

        return pass_points;
    }

    public int scoreSegments (List segments)
    {
        // Discards points counted by clearPiece, so the result comes only from these segments.
        pendingPoints = 0;

        int count = segments.size();

        if (passes == 0) {
            for (int ii = 0; ii < count; ii++) {
                Segment Seg = (Segment) segments.get(ii);
                // Segment sizes 3 to 5 index this table, e.g. a size-4 segment earns 5.
                pendingPoints += SEGMENT_POINTS[Seg.size - 3];
            }

            if (count > 0 && count < SIZE_MULTIPLIERS.length) {
                // Scales by the number of segments, e.g. two size-3 segments give (3+3)*3 = 18;
                // five or more get no multiplier.
                pendingPoints *= SIZE_MULTIPLIERS[count];
            }

        } else {

            // For cascaded segments, points are weighted according to
            // segment size, and doubled on the first cascade.
            for (int ii = 0; ii < count; ii++) {
                Segment Seg = (Segment) segments.get(ii);
                pendingPoints += Seg.size;
            }
            if (this.passes == 1) {
                // E.g. one size-4 segment on the second pass gives 8.
                pendingPoints *= 2;
            }
        }

        // Advances passes, so the next call is scored as a cascade.
        return collectPending();
    }

    public String toString ()
    {
        return StringUtil.b(this);
    }

    protected int pendingPoints;

    protected final static int[] SEGMENT_POINTS = {
        3, 5, 8,
    };

    protected final static int[] SIZE_MULTIPLIERS = {
        0, 1, 3, 8, 11,
    };
}
