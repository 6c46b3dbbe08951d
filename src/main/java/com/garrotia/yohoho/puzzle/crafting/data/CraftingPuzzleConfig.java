package com.garrotia.yohoho.puzzle.crafting.data;

import com.garrotia.puzzle.data.SolitairePuzzleConfig;

/**
 * Base configuration for crafting puzzles, which have no configurator.
 */
public abstract class CraftingPuzzleConfig extends SolitairePuzzleConfig
{
    public Class getConfiguratorClass ()
    {
        // A null class means crafting puzzles have no configurator.
        return null;
    }

    /** Returns the rating (crafting skill) this puzzle exercises. */
    public abstract byte getRatingTypeId ();
}
