package com.garrotia.yohoho.puzzle.duty.bilge.util;

import com.garrotia.puzzle.drop.util.PieceMatcher;
import com.garrotia.yohoho.puzzle.duty.bilge.BilgeBoardData;

/**
 * Matches identical pieces of the types below 7.
 */
public class SmallPairMatcher
    implements PieceMatcher, BilgeBoardData
{
    // from PieceMatcher
    public int getMatchSize ()
    {
        return 3;
    }

    // from PieceMatcher
    public boolean matches (int piece0, int piece1)
    {
        // Pieces of type 7 and above never match, even an identical piece.
        return (piece0 == piece1 && piece0 < 7);
    }
}
