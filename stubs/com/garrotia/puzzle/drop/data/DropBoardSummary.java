// Stand-in for the engine's summary of a drop board: the height of each column.
package com.garrotia.puzzle.drop.data;

import com.garrotia.puzzle.data.BoardSummary;

public class DropBoardSummary extends BoardSummary
{
    /** The number of rows filled in each column, from the bottom up to its topmost piece. */
    public byte[] columns;

    public DropBoardSummary (DropBoard board) {
        columns = new byte[board.getWidth()];
        board.getColumnLevels(columns);
    }
}
