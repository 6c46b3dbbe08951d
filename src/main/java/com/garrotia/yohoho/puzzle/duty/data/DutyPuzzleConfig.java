package com.garrotia.yohoho.puzzle.duty.data;

import com.garrotia.puzzle.data.SolitairePuzzleConfig;

/**
 * The base puzzle configuration class for duty puzzles.
 */
public abstract class DutyPuzzleConfig extends SolitairePuzzleConfig
{
    /** The x position of our station. */
    public int stationX;

    /** The y position of our station. */
    public int stationY;

    /** The identifier of the scene associated with this duty. */
    public int sceneId;

    @Override
    public Class getConfiguratorClass ()
    {
        // Duty puzzles supply no configurator class, so callers must handle a null result.
        return null;
    }
}
