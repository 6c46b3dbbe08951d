// Stand-in for the engine's puzzle game config.
package com.garrotia.puzzle.data;

public abstract class PuzzleConfig extends com.garrotia.parlor.game.GameConfig
    implements Cloneable
{
    /** Returns the translation key of the puzzle's name. */
    public abstract String getPuzzleName ();

    /** Returns the message bundle of the puzzle. */
    public abstract String getBundleName ();

    /** Returns the class of the panel that configures a game of this puzzle. */
    public abstract Class getConfiguratorClass ();

    /** Returns a copy of this config (a config being edited stays apart from the copies made). */
    public PuzzleConfig getClone ()
    {
        try {
            return (PuzzleConfig)clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
