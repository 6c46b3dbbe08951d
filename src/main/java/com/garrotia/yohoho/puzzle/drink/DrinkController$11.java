/*
 * Game-over step that gameDidEnd hands to the sequencer. It disables and stops the turn timer and
 * asks the model to fill in the winners. It then posts either a draw message or the winners' names
 * followed by each active player's final score.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.samskivert.util.a7;
import com.garrotia.util.a8;

class DrinkController$11
        implements Runnable
{
    private final DrinkController controller;

    DrinkController$11 (DrinkController controller)
    {
        this.controller = controller;
    }

    public void run ()
    {
        controller._panel.controlPanel.setEnabled(false);
        controller._panel.controlPanel.stop();

        boolean[] winners = new boolean[controller._drinkobj.players.length];
        controller._drinkobj.assignWinners(winners);

        if (controller._drinkobj.isDraw()) {
            controller.systemMessage("m.game_over_draw");

        } else {
            // The win or lose sound plays only for a seated local player; a _pidx of -1, or one
            // past the end of the winners array, skips the sound but the messages are still
            // posted.
            if (controller._pidx >= 0 && controller._pidx < winners.length) {
                controller.playSound(winners[controller._pidx] ? "you_win" : "you_lose");
            }
            String names = a7.a(controller.getNames(winners));
            controller.systemMessage(a8.b("m.game_over_plus_winners", names));
            controller.systemMessage("m.final_score");
            for (int ii = 0; ii < controller._drinkobj.players.length; ii ++) {
                // Inactive seats are left out of the final score list.
                if (controller._drinkobj.isActivePlayer(ii)) {
                    String message = a8.b("m.score_entry",
                        controller._drinkobj.players[ii],
                        String.valueOf(controller._drinkobj.scores[ii]));
                    controller.systemMessage(message);
                }
            }
        }
    }
}
