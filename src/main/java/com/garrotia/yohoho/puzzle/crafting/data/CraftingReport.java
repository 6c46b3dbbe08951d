package com.garrotia.yohoho.puzzle.crafting.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.puzzle.data.PieceOrdering;

/**
 * Delivered to the client upon the conclusion of a crafting game session.
 */
public class CraftingReport extends SimpleStreamableObject
    implements PieceOrdering
{
    /** The username of the person whose performance is described by this
     * report. */
    public String username;

    /** The rating type of the activity that was played. */
    public byte ratingType;

    /** The type of item being crafted in this session. */
    public short type;

    /** The performance level achieved in this session. */
    public byte performance;

    /** The type of labor produced by this session. */
    public short laborProduced = -1;

    /** The type of labor represented by this report when used to fulfill
     * a labor order. */
    public short laborUsed = -1;
}
