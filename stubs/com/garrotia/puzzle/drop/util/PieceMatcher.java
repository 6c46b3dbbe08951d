// Stand-in for the engine's piece matching rule under its long name: the same rule as blj$1.
package com.garrotia.puzzle.drop.util;

public interface PieceMatcher extends blj$1
{
    int getMatchSize ();

    boolean matches (int piece1, int piece2);

    default int a () {
        return getMatchSize();
    }

    default boolean a (int piece1, int piece2) {
        return matches(piece1, piece2);
    }
}
