package com.garrotia.yohoho.puzzle.sword;

/**
 * A board visitor.
 */
public interface StrikeVisitor
{
    /**
     * Passes on information regarding a piece removal.
     *
     * @param sx the starting xidx.
     * @param sy the starting yidx.
     * @param count the number of pieces removed.
     */
    public void onStrike (int sx, int sy, int count);
}
