package com.garrotia.yohoho.puzzle.data;

import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.client.PuzzleConfigurator;

/**
 * A subclass of the puzzle game config class that provides extra information that may be desired
 * for a puzzle game that is not strictly a solitaire game, but instead has opponents in the round.
 */
public abstract class VersusPuzzleConfig extends PuzzleConfig
{
    /** An array containing the wagers on this game, if any. */
    public Wager[] wagers;

    /**
     * Subclasses with extra options return their own configurator here; DrinkConfig does so to add
     * its drink controls.
     */
    @Override
    public Class getConfiguratorClass ()
    {
        return PuzzleConfigurator.class;
    }
}
