/*
 * Carries the values turnDidChange read: the piece, whether any move exists for it, the turn
 * holder, the drink count and the passed-out flag. When run, it passes them unchanged to
 * prepareNextTurn, so the display shows the turn as it stood when the change arrived.
 */
package com.garrotia.yohoho.puzzle.drink;

class DrinkController$5
        implements Runnable
{
    private final int piece;
    private final boolean areMoves;
    private final int turnHolderIndex;
    private final int drinks;
    private final boolean isPassedOut;
    private final DrinkController controller;

    DrinkController$5 (DrinkController controller, int piece, boolean areMoves,
            int turnHolderIndex, int drinks, boolean isPassedOut)
    {
        this.controller = controller;
        this.piece = piece;
        this.areMoves = areMoves;
        this.turnHolderIndex = turnHolderIndex;
        this.drinks = drinks;
        this.isPassedOut = isPassedOut;
    }

    public void run ()
    {
        controller.prepareNextTurn(piece, areMoves, turnHolderIndex, drinks, isPassedOut);
    }
}
