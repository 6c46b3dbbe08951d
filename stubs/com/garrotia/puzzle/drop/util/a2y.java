// Stand-in for the engine's drop piece orientation helpers.
package com.garrotia.puzzle.drop.util;

public class a2y
{
    /**
     * Turns an orientation (1 west, 3 north, 5 east, 7 south: the side a piece's partner is on)
     * by the given number of quarter turns, clockwise when dir is 1, else counter-clockwise.
     */
    public static int a (int orient, int dir, int turns) {
        int step = (dir == 1) ? 2 * turns : -2 * turns;
        return ((orient + step) % 8 + 8) % 8;
    }
}
