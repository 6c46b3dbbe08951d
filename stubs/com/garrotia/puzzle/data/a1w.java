// Stand-in for the engine's marker interface of puzzle classes.
package com.garrotia.puzzle.data;

public interface a1w
{
}
