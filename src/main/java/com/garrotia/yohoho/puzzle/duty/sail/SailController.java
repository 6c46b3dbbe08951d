/*
 * Client controller for the sail puzzle: the constructor registers a SailDelegate, createPlaceView
 * supplies a SailPlaceView, and newBoard builds a SailBoard from the SailConfig dimensions.
 * startAction and clearAction run the superclass step first, then call the sound manager with the
 * SailSounds.MUSIC set and the "music" key.
 */
package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.crowd.client.PlaceView;
import com.garrotia.puzzle.data.Board;
import com.garrotia.yohoho.puzzle.duty.client.DutyPuzzleController;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * The sail puzzle game controller class.
 */
public class SailController extends DutyPuzzleController
{
    public SailController ()
    {
        addDelegate(_delegate = new SailDelegate(this));
    }

    // documentation inherited
    protected PlaceView createPlaceView ()
    {
        return new SailPlaceView((YoClientContext)_ctx, this);
    }

    // documentation inherited
    protected Board newBoard ()
    {
        SailConfig sconfig = (SailConfig)_config;
        // When _puzobj is null the board gets difficulty 0 instead of the puzzle object's value.
        return new SailBoard(
            sconfig.getBoardWidth(), sconfig.getBoardHeight(),
            (_puzobj != null) ? _puzobj.difficulty : 0);
    }

    /**
     * Starts the sail music.
     */
    public void startAction ()
    {
        super.startAction();

        _yoctx.getSoundManager().c(
            SailSounds.MUSIC, "music");
    }

    // documentation inherited
    protected void clearAction ()
    {
        super.clearAction();

        _yoctx.getSoundManager().d(
            SailSounds.MUSIC, "music");
    }

    /** The delegate enforcing the game rules. */
    protected SailDelegate _delegate;
}
