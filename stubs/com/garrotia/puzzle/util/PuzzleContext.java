// Stand-in for the engine's puzzle context under its long name (see yu).
package com.garrotia.puzzle.util;

public interface PuzzleContext extends yu
{
}
