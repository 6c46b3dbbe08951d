package com.garrotia.yohoho.puzzle.duty.sail.util;

import com.garrotia.puzzle.drop.util.blj$1;

/**
 * Matches pieces in sail puzzles.
 */
public class SailPieceMatcher
    implements blj$1
{
    // documentation inherited from interface blj$1
    public int a ()
    {
        return 4;
    }

    // documentation inherited from interface blj$1
    public boolean a (int piece1, int piece2)
    {
        // Matches on color alone, so any two tiles of one color match whatever their orientation,
        // and two empty pieces match as well.
        return SailPieces.sameColor(piece1, piece2);
    }
}
