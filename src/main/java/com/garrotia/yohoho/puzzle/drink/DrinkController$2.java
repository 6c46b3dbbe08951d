/*
 * queueRoundOver pairs this step with the round-over view. Unless the game has ended, it announces
 * each player who was passed out when the round finished, clears drinks and passed-out flags on
 * every seat, and resets the board view for the new round. isPassedOut is the snapshot taken
 * before reset().
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.util.a8;

class DrinkController$2
        implements Runnable
{
    private final boolean[] isPassedOut;
    private final DrinkController controller;

    DrinkController$2 (DrinkController controller, boolean[] isPassedOut)
    {
        this.controller = controller;
        this.isPassedOut = isPassedOut;
    }

    public void run ()
    {
        // Once the game is over, the round reset is skipped so the final board and seats stay as
        // they are.
        if (controller.isGameOver()) {
            // nothing to do once the game is over
            return;
        }

        // announce the players who recover
        for (int ii = 0; ii < isPassedOut.length; ii ++) {
            if (isPassedOut[ii]) {
                String message = a8.b("m.player_recovers",
                    controller._drinkobj.players[ii]);
                controller.systemMessage(message);
            }
        }

        // Every seat is cleared, not only the ones that were passed out, because drinks start from
        // zero each round.
        for (int ii = 0; ii < controller._drinkobj.players.length; ii ++) {
            controller._panel.seats[ii].setDrinks(0);
            controller._panel.seats[ii].setPassedOut(false);
        }

        // reset the board display for the new round
        controller._dview.setLastPlaced(-1, -1);
        controller._dview.setRound(controller._drinkobj.roundId);
        controller._dview.resetBoard();
    }
}
