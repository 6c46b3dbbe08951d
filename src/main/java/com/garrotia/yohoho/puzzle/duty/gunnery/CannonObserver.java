package com.garrotia.yohoho.puzzle.duty.gunnery;

/**
 * Observer of cannons - not the views.
 */
public interface CannonObserver
{
    /**
     * Called after the cannon's state field already holds the new state.
     */
    public void stateChanged(Cannon2 cannon);

    /**
     * properly is true only when this slot and all lower slots hold their required types.
     */
    public void pieceLoaded(boolean properly, int type);
}
