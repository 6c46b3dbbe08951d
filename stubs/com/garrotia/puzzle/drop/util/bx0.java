// Stand-in for the engine's rules of which drop board pieces fall and how they hold together.
package com.garrotia.puzzle.drop.util;

import com.garrotia.puzzle.drop.data.DropBoard;

public interface bx0
{
    /** Returns true if pieces on the board never fall. */
    boolean a ();

    /** Returns whether the piece is one that falls when nothing is beneath it. */
    boolean a (int piece);

    /** Returns whether the piece is joined sideways to others and falls only with them. */
    boolean b (int piece);

    /**
     * Returns whether a piece may go in a falling column: as its bottom piece (bottom true),
     * else above the piece beneath; joined says whether joined pieces are allowed.
     */
    boolean a (boolean joined, int piece, boolean bottom);

    /** Returns the column of the left (dir 0) or right (dir 1) end of the joined piece. */
    int a (DropBoard board, int col, int row, int dir);
}
