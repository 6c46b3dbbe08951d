package com.garrotia.yohoho.puzzle.sword;

import java.awt.event.ActionEvent;

/**
 * A command asking to target a player, carrying that player's index.
 */
public abstract class TargetEvent extends ActionEvent
{
    public TargetEvent (Object source, int id, String command)
    {
        super(source, id, command);
    }

    /** Returns the index of the player to target. */
    public abstract int getTargetIndex ();
}
