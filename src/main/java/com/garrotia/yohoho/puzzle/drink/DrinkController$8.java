/*
 * Turn-timer listener used only on the local player's turn. A failure is ignored. On completion it
 * logs the auto-discard and passes the panel and the piece_discarded command, which handleAction
 * maps to handleDiscardPiece, to ah.b.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.samskivert.swing.ah;
import com.samskivert.util.ResultListener;

class DrinkController$8
        implements ResultListener
{
    private final DrinkController controller;

    DrinkController$8 (DrinkController controller)
    {
        this.controller = controller;
    }

    public void requestFailed (Exception e)
    {
        // ignore
    }

    public void requestCompleted (Object arg)
    {
        DrinkLog.logInfo("Timer expired, auto-discarding.");
        ah.b(controller._panel, "piece_discarded");
    }
}
