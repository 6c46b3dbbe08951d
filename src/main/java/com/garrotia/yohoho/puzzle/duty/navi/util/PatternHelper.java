package com.garrotia.yohoho.puzzle.duty.navi.util;

import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoard$1;
import com.garrotia.yohoho.puzzle.duty.navi.ConstellationTargets;
import com.garrotia.yohoho.puzzle.duty.navi.NaviListener;
import com.garrotia.yohoho.puzzle.duty.navi.RingBoard;

/**
 * Static methods to help assist with patterns.
 */
public class PatternHelper
    implements NaviListener
{
    /**
     * Returns whether the supplied pattern matches the current ring
     * board.
     */
    public static boolean matchesPattern (
        RingBoard board, ConstellationTargets targets)
    {
        // An empty target set always matches, since 0 hits equals 0 targets.
        int targetCount = targets.getCount();
        int hit = 0;
        for (int ii = 0; ii < targetCount; ii++) {
            int octidx = targets.getOctant(ii);
            int ringidx = targets.getRing(ii);
            byte piece = targets.getPiece(ii);
            if (board.getPiece(octidx, ringidx) == piece) {
                hit++;
            }
        }

        return (hit == targetCount); 
    }

    /**
     * Applies a pattern to the board, using the supplied op for
     * application on each pattern target.
     */
    public static void applyPattern (
        RingBoard board, ConstellationTargets targets, ChainScorer scorer)
    {
       if (scorer != null) {
           // Mode 2 gathers per-ring hits across all targets, and the return to mode 0 below
           // scores them as one chain.
           scorer.setScoringMode(2);
       }

       int ii = 0;
       int targetCount = targets.getCount();
       // Without a scorer, the targets are cleared with the plain clear op and nothing is scored.
       DropBoard$1 op = (scorer == null) ? DropBoard.CLEAR_OP : scorer;
       for (ii = 0; ii < targetCount; ii++) {
           int octidx = targets.getOctant(ii);
           int ringidx = targets.getRing(ii);
           board.applyOp(octidx, ringidx, op);
       }

       if (scorer != null) {
           scorer.setScoringMode(0);
       }
   }
}
