/*
 * Callback for the seat-join request made by handleSitDown: on success it switches the panel to
 * mode 1, and on failure it posts the reason as a puzzle.general chat message.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.util.a8;

class DrinkController$10
        implements DrinkController$12
{
    private final DrinkController controller;

    DrinkController$10 (DrinkController controller)
    {
        this.controller = controller;
    }

    public void joinedParty (int partyId, final int pidx)
    {
        // Only a game still in state 0 changes mode; a join that succeeds after the game has
        // started leaves the panel as it is.
        if (controller._drinkobj.state == 0) {
            controller._panel.setMode(1);
        }
    }

    public void requestFailed (String reason)
    {
        controller.systemMessage("puzzle.general",
                a8.a("m.join_party_failed", reason));
    }
}
