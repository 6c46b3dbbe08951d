// Stand-in for the engine's interface of a body that can be in a puzzle.
package com.garrotia.puzzle.data;

public interface a67
{
}
