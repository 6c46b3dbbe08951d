/*
 * Runnable whose run does nothing; turnDidChange hands it to the sequencer with delay 1000, after
 * the rest update for a passed-out player.
 */
package com.garrotia.yohoho.puzzle.drink;

class DrinkController$7
        implements Runnable
{
    private final DrinkController controller;

    DrinkController$7 (DrinkController controller)
    {
        this.controller = controller;
    }

    public void run ()
    {
    }
}
