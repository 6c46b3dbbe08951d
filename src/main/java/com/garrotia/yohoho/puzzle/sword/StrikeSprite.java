package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.puzzle.drop.client.bnh;
import com.garrotia.puzzle.drop.client.bxl;

/**
 * Represents an awarded strike to be inserted into the sword board.
 */
public class StrikeSprite extends bxl
{
    /**
     * Constructs a sprite with the supplied board, piece positions, and
     * strike info information.
     */
    public StrikeSprite (
        bnh board, int ipos, int jpos,
        int[] o, int nextid, StrikeInfo strikeInfo)
    {
        super(board, ipos, jpos, o, nextid);
        // The info is kept by reference, so changes made by StrikePlacer show through.
        this.strikeInfo = strikeInfo;
    }

    /**
     * Returns a reference to this strike's strike info object.
     */
    public StrikeInfo getStrikeInfo ()
    {
        // The same instance given at construction is returned.
        return strikeInfo;
    }

    /** Our strike info object. */
    protected StrikeInfo strikeInfo;
}
