package com.garrotia.yohoho.puzzle.sword;

import java.util.ArrayList;

/**
 * A list of elements for the {@link StrikeFinder}.
 */
public class BlockList extends ArrayList
{
    /**
     * Searches and returns whether there is a PieceBlock at the specified
     * coordinates.
     */
    public boolean hasBlockAt (int x, int y)
    {
        return (getBlockAt(x, y) != null);
    }

    /**
     * Searches and returns the block located at the specified coordinates,
     * or null if one was not found there.
     */
    public PieceBlock getBlockAt (int x, int y)
    {
        int size = size();
        // Scans in list order. If blocks overlap, the earliest one containing the point is
        // returned, and null when none does.
        for (int ii=0; ii < size; ii++) {
            PieceBlock block = (PieceBlock)get(ii);
            if (block.contains(x, y)) {
                return block;
            }
        }
        return null;
    }
}
