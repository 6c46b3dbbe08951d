package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.crowd.client.ch;
import com.garrotia.puzzle.data.Board;
import com.garrotia.yohoho.puzzle.duty.client.DutyPuzzleController;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Handles the Navigation puzzle game.
 */
public class NaviController extends DutyPuzzleController
    implements NaviMarker
{
    /**
     * The delegate is kept in a field as well as registered, so this controller can reach it
     * directly.
     */
    public NaviController ()
    {
        // add our puzzle control logic delegate
        addDelegate(_delegate = new NaviControllerDelegate(this));
    }

    // documentation inherited
    protected ch createPlaceView ()
    {
        return new NaviPlaceView((YoClientContext)_ctx, this);
    }

    // documentation inherited
    protected Board newBoard ()
    {
        NaviConfig nconfig = (NaviConfig)_config;
        // The board is sized from the configured ring count; with the default of three rings,
        // RingBoard holds 24 cells.
        return new RingBoard(nconfig.ringCount);
    }

    /** Our delegate handles much of our puzzle control logic. */
    protected NaviControllerDelegate _delegate;
}
