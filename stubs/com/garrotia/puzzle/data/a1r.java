// Stand-in for the engine's interface of puzzle piece constants (it adds none of its own).
package com.garrotia.puzzle.data;

public interface a1r
{
}
