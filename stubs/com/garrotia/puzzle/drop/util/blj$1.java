// Stand-in for the engine's rule of which drop pieces match one another.
package com.garrotia.puzzle.drop.util;

public interface blj$1
{
    /** Returns the fewest pieces in a row that make a match. */
    int a ();

    /** Returns whether the two pieces match. */
    boolean a (int piece1, int piece2);
}
