// Stand-in for the engine's interface of drop puzzle constants (it adds none of its own).
package com.garrotia.puzzle.drop.data;

public interface a2x
{
}
