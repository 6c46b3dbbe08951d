package com.garrotia.yohoho.puzzle.duty.client;

/**
 * Simple mapping from a floating point level to an integer level.
 */
public interface LevelMapper
{
    /**
     * Given a floating point level, return the integer level.
     */
    public int mapLevel (float level);
}
