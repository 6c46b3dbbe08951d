// Stand-in for the engine's piece matching rule under its long name (see blj$1).
package com.garrotia.puzzle.drop.util;

public interface PieceMatcher
{
}
