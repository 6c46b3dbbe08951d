// Stand-in for the engine's drop puzzle panel interface: shows the next pieces and board summaries.
package com.garrotia.puzzle.drop.client;

import com.garrotia.puzzle.data.BoardSummary;

public interface blo
{
    /** Shows the pieces of the next falling block. */
    void a (int[] pieces);

    /** Shows a new summary of the given player's board. */
    void a (int pidx, BoardSummary summary);
}
