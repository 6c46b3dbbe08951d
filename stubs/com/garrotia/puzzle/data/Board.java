// Stand-in for the engine's puzzle board base.
package com.garrotia.puzzle.data;

import com.garrotia.io.Streamable;

import java.util.Random;

public abstract class Board implements Streamable, Cloneable
{
    /** The seeded random number generator that boards fill themselves from. */
    public static class _1 extends Random
    {
        public _1 (long seed) {
            super(seed);
        }
    }

    /** Seeds this board's generator and fills the board from it. */
    public void initializeSeed (long seed) {
        _rando = new _1(seed);
        populate();
    }

    /** Returns the generator this board was seeded with. */
    public Random getRandom () {
        return _rando;
    }

    /** Fills a freshly seeded board; subclasses add their pieces. */
    protected void populate () {
    }

    public Object clone () {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new RuntimeException(cnse);
        }
    }

    protected transient _1 _rando = new _1(System.currentTimeMillis());
}
