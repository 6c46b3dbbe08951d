/*
 * Client controller of the bilge puzzle: the constructor registers a BilgeDelegate to enforce the
 * rules, createPlaceView builds the BilgePanel, and newBoard sizes a BilgeBoard from the
 * BilgeConfig.
 */
package com.garrotia.yohoho.puzzle.duty.bilge;

import com.garrotia.crowd.client.PlaceView;
import com.garrotia.puzzle.data.Board;
import com.garrotia.yohoho.puzzle.duty.client.DutyPuzzleController;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * The bilge puzzle game controller class.
 */
public class BilgeController extends DutyPuzzleController
{
    public BilgeController ()
    {
        // The delegate casts the place view to BilgePanel when it is set up, so createPlaceView
        // must keep returning a BilgePanel.
        addDelegate(_delegate = new BilgeDelegate(this));
    }

    // documentation inherited
    protected PlaceView createPlaceView ()
    {
        return new BilgePanel((YoClientContext)_ctx, this);
    }

    // documentation inherited
    protected Board newBoard ()
    {
        // A config of any other class throws ClassCastException here.
        BilgeConfig bconfig = (BilgeConfig)_config;
        return new BilgeBoard(bconfig.getBoardWidth(), bconfig.getBoardHeight());
    }

    /** The delegate enforcing the game rules. */
    protected BilgeDelegate _delegate;
}
