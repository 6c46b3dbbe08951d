// Stand-in for the engine's default key map of puzzles.
package com.garrotia.puzzle.util;

import com.garrotia.util.aki;

public class bw8
{
    /** Returns a new key map for a puzzle to bind its keys in (the engine binds none itself). */
    public static aki a () {
        return new aki();
    }
}
