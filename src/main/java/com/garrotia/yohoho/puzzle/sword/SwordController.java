package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.puzzle.client.PuzzleController$13;
import com.garrotia.puzzle.data.Board;
import com.garrotia.yohoho.puzzle.client.VersusPuzzleController;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import javax.swing.Timer;

/**
 * The main Sword game controller class which manages the user interface, and interprets and
 * broadcasts user events. Also handles events broadcast from the server that influence the
 * interface.
 */
public class SwordController extends VersusPuzzleController
{
    /** A command to indicate a switch in player target. */
    public static final String TARGET_PLAYER = "target_player";

    /** Previous player target command. */
    public static final String TARGET_PREV_PLAYER = "target_prev_player";

    /** Next player target command. */
    public static final String TARGET_NEXT_PLAYER = "target_next_player";

    /** The delayed command fired after the game has ended. */
    public static final String DELAY_DISMISS = "dismiss_sword_delay";

    public SwordController ()
    {
        // Field initializers run before the constructor body, so _delegate is already built here.
        addDelegate(_delegate);
    }

    @Override
    public void willEnterPlace (PlaceObject plobj)
    {
        // _swordobj is assigned before super.willEnterPlace runs, so anything it calls back into
        // here already sees the object.
        super.willEnterPlace(_swordobj = (SwordObject)plobj);
        // This is ten seconds, given in milliseconds as a long.
        _yoctx.getPuzzleDirector().getDismissHandler().delayDismiss(10 * 1000L);
    }

    @Override
    protected ch createPlaceView ()
    {
        _spanel = new SwordGameView((YoClientContext)_ctx, this);
        return _spanel;
    }

    @Override
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals(TARGET_PLAYER)) {
            // transmit a target record for the player and update their display
            handlePlayerTarget(((TargetEvent)action).getTargetIndex());

        } else if (cmd.equals(TARGET_PREV_PLAYER)) {
            // target another player
            handlePlayerTarget(getAnotherTarget(false));

        } else if (cmd.equals(TARGET_NEXT_PLAYER)) {
            // target another player
            handlePlayerTarget(getAnotherTarget(true));

        } else if (cmd.equals(DELAY_DISMISS)) {
            // The puzzle is left only while the view is showing. The command is consumed either
            // way.
            if (_spanel.isShowing()) {
                _yoctx.getPuzzleDirector().leavePuzzle(true);
                return true;
            }

        } else {
            return super.handleAction(action);
        }
        return true;
    }

    /**
     * Attempts to resolve a target swap and assigns it if possible, updating the game view as
     * well.
     */
    protected void handlePlayerTarget (int pidx)
    {
        // Requests are ignored before targets arrive, for index -1, after the game ends, and for
        // targets the object rejects.
        if (_swordobj.targets == null || pidx == -1 || isGameOver() ||
            !_swordobj.isValidTarget(_pidx, pidx)) {
            return;
        }

        // update the target buffering mechanism
        _delegate.setPendingTarget(pidx, false);

        // update the target display
        _swordobj.targets[_pidx] = (short)pidx;
        // The local copy is written so the display updates at once. The server's value is
        // reconciled in attributeChanged.
        _spanel.setTargets(_swordobj.targets);
    }

    /**
     * Locates the next player target, ignoring the local player.
     *
     * @param next if true, the next player's index is returned, if false the previous player's
     * index is returned.
     *
     * @return the next valid target in the given direction, or the current target if no valid
     * target could be found.
     */
    protected int getAnotherTarget (boolean next)
    {
        if (_swordobj.targets == null) {
            // Returns 0 before targets arrive. handlePlayerTarget then drops it because targets is
            // still null.
            return 0;
        }

        // search for the next honest-to-goodness target
        int startidx = _swordobj.targets[_pidx], curidx = startidx;

        // enumerate from the current target to find the next (or previous) target
        for (int ii = 0; ii < _swordobj.targets.length; ii++) {
            // At most targets.length steps are taken, so the search ends even if no index is a
            // valid target.
            curidx = _spanel.getNextTarget(curidx, next);
            if (_swordobj.isValidTarget(_pidx, curidx)) {
                return curidx;
            }
        }

        // no valid targets, keep the current one
        return startidx;
    }

    @Override
    protected Board newBoard ()
    {
        SwordConfig sconfig = (SwordConfig)_config;
        // The level is indexed by the local player, so damageLevels must hold an entry for _pidx.
        byte damageLevel = _swordobj.damageLevels[_pidx];
        return new SwordBoard(
            sconfig.getBoardWidth(), sconfig.getBoardHeight(), damageLevel);
    }

    @Override
    protected boolean supportsActionPause ()
    {
        return false;
    }

    @Override
    public void attributeChanged (AttributeChangedEvent event)
    {
        super.attributeChanged(event);

        if (event.getName().equals("targets")) {
            // reconcile our active (pending, with the server's version) and our buffered targets

            // update our target pair
            if (_swordobj.isActivePlayer(_pidx)) {
                short ctarget = (short)_delegate.getPendingTarget();
                // A negative pending target means the player has not chosen one yet.
                if (ctarget < 0) {
                    // we don't have a target yet, let's start with who the server assigned us
                    _delegate.setPendingTarget(_swordobj.targets[_pidx], true);

                } else if (ctarget != _swordobj.targets[_pidx]) {
                    // the server's target differs from our pending one, keep ours
                    _swordobj.targets[_pidx] = ctarget;
                }
            }

            // update the target display
            _spanel.setTargets(_swordobj.targets);
        }
    }

    /**
     * Starts the auto-dismiss timer once all action has cleared.
     */
    protected void gameDidEnd ()
    {
        // The dismiss timer starts only once action has cleared, not at the moment the game ends.
        fireWhenActionCleared(new PuzzleController$13() {
            public int a () {
                Timer timer = new com.samskivert.swing.Timer(AUTO_DISMISS_DELAY, _spanel, DELAY_DISMISS);
                // The Timer fires once, AUTO_DISMISS_DELAY milliseconds after it starts, sending
                // DELAY_DISMISS.
                timer.setRepeats(false);
                timer.start();
                return 0;
            }
            });

        // The base class learns of the end only after the dismiss callback has been registered.
        super.gameDidEnd();
    }

    @Override
    protected void clearAction ()
    {
        super.clearAction();
    }
    
    /** Our clever place controller delegate and compadre. */
    protected SwordPuzzleController _delegate =
        new SwordPuzzleController(this);

    /** The view displaying the results of a Sword match. */
    protected SwordGameView _spanel;

    /** Populated with data relevant to the current match. */
    protected SwordObject _swordobj;

    /** The delay before auto-dismissal after the game has ended. */
    protected static final int AUTO_DISMISS_DELAY = 5 * 1000;
}
