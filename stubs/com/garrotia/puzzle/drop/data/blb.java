// Stand-in for the engine's drop game rules.
package com.garrotia.puzzle.drop.data;

public interface blb
{
    /** Returns whether the player steers falling blocks. */
    boolean a ();

    /** Returns whether falling blocks always drop at full speed. */
    boolean b ();
}
