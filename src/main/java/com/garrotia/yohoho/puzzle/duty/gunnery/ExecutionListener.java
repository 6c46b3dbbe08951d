package com.garrotia.yohoho.puzzle.duty.gunnery;

/** Listens for steps of the puzzle, specifically so that the changes can be animated during
 * execution if we want. */
public interface ExecutionListener
{
    /** Called as each hand is executed, with the slot, the mode and the actions of all vessels. */
    public void executingHand(int slot, int mode, byte[][] hands);
    
    /** Called after all actions have finished executing. */
    public void executionFinished();
}
