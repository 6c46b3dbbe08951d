package com.garrotia.yohoho.puzzle.data;

import com.garrotia.puzzle.data.a1r;

/**
 * Provides the piece ordering table used by the puzzles.
 */
public interface PieceOrdering extends a1r
{
    /** The piece ordering values. */
    public static final int[] pieceOrder = { 0, 1, 2, 3, 4, 4 };
}
