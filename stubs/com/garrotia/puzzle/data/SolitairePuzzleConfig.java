// Stand-in for the engine's config of a puzzle played alone.
package com.garrotia.puzzle.data;

public abstract class SolitairePuzzleConfig extends PuzzleConfig
{
}
