/*
 * Updates the turn holder's seat with the drink count and passed-out flag read after rested() was
 * called. If the player is no longer passed out, it also plays the hiccup sound and announces that
 * they recover next. The values are fixed when turnDidChange builds it, so it shows them even if
 * the model changes before it runs.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.util.a8;

class DrinkController$6
        implements Runnable
{
    private final int turnHolderIndex;
    private final int ndrinks;
    private final boolean nisPassedOut;
    private final DrinkController controller;

    DrinkController$6 (DrinkController controller, int turnHolderIndex, int ndrinks,
            boolean nisPassedOut)
    {
        this.controller = controller;
        this.turnHolderIndex = turnHolderIndex;
        this.ndrinks = ndrinks;
        this.nisPassedOut = nisPassedOut;
    }

    public void run ()
    {
        controller._panel.seats[turnHolderIndex].setDrinks(ndrinks);
        controller._panel.seats[turnHolderIndex].setPassedOut(nisPassedOut);
        if (!nisPassedOut) {
            controller.playSound("drunk_hiccup");
            String message = a8.b("m.player_recovers_next",
                controller._drinkobj.players[turnHolderIndex]);
            controller.systemMessage(message);
        }
    }
}
