// Stand-in for the engine's piece dropping rules under their long name (see bx0).
package com.garrotia.puzzle.drop.util;

public interface PieceConstraints
{
}
