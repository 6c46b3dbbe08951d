/*
 * Round-over step from queueRoundOver: clears the held piece on the board view and plays the
 * round-over sound.
 */
package com.garrotia.yohoho.puzzle.drink;

class DrinkController$1
        implements Runnable
{
    private final DrinkController controller;

    DrinkController$1 (DrinkController controller)
    {
        this.controller = controller;
    }

    public void run ()
    {
        // clear the held piece
        controller._dview.setHeldPiece(-1);
        controller.playSound("round_over");
    }
}
