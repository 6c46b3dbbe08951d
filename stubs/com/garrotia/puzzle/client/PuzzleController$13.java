// Stand-in for the engine's puzzle controller callback, run once the current action has cleared.
package com.garrotia.puzzle.client;

public interface PuzzleController$13
{
    /** Runs the callback; returns 1 if it changed the puzzle panel (which is then repainted). */
    int a ();
}
