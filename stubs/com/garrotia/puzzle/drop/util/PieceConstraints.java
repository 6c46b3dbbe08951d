// Stand-in for the engine's piece dropping rules under their long name: the same rules as bx0.
package com.garrotia.puzzle.drop.util;

import com.garrotia.puzzle.drop.data.DropBoard;

public interface PieceConstraints extends bx0
{
    boolean isFree ();

    boolean isPieceFilled (int piece);

    boolean isPieceBlocked (int piece);

    boolean isValidPlacement (boolean joined, int piece, boolean bottom);

    int getConstrainedEdge (DropBoard board, int col, int row, int dir);

    default boolean a () {
        return isFree();
    }

    default boolean a (int piece) {
        return isPieceFilled(piece);
    }

    default boolean b (int piece) {
        return isPieceBlocked(piece);
    }

    default boolean a (boolean joined, int piece, boolean bottom) {
        return isValidPlacement(joined, piece, bottom);
    }

    default int a (DropBoard board, int col, int row, int dir) {
        return getConstrainedEdge(board, col, row, dir);
    }
}
