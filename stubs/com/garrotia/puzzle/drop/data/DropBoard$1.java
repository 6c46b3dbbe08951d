// Stand-in for the engine's operation applied to drop board cells.
package com.garrotia.puzzle.drop.data;

public interface DropBoard$1
{
    /** Applies this operation to the cell; returns false to stop applying it further. */
    boolean a (DropBoard board, int col, int row);
}
