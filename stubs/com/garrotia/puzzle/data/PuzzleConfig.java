// Stand-in for the engine's puzzle game config.
package com.garrotia.puzzle.data;

public abstract class PuzzleConfig extends com.garrotia.parlor.game.GameConfig
{
    /** Returns the translation key of the puzzle's name. */
    public abstract String getPuzzleName ();

    /** Returns the message bundle of the puzzle. */
    public abstract String getBundleName ();

    /** Returns the class of the panel that configures a game of this puzzle. */
    public abstract Class getConfiguratorClass ();
}
