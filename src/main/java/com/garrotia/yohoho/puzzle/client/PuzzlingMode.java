package com.garrotia.yohoho.puzzle.client;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.Timer;

/**
 * A mode of the puzzle host: the controls shown around the puzzles played in it (a dismiss
 * button here; the sea modes add their own). The mode is the controller of the host's controls
 * and handles the dismissal of the puzzle.
 */
public class PuzzlingMode extends ah
{
    /** The command of the dismiss button. */
    public static final String DISMISS = "dismiss_puzzle";

    public PuzzlingMode (YoClientContext ctx)
    {
        _ctx = ctx;
    }

    /**
     * Returns true if the host is to take over the place view as soon as the mode is entered,
     * even before a puzzle is played in it.
     */
    public boolean hijackPlaceView ()
    {
        return false;
    }

    /** Called when the host starts showing this mode: our controls are added to it. */
    public void willBeShown (PuzzleHost host)
    {
        host.addControl(_dismiss);
        host.initialFocus = _dismiss;
    }

    /** Called when the host no longer shows this mode: our controls are removed. */
    public void wasHidden (PuzzleHost host)
    {
        host.removeButton(_dismiss);
        if (host.initialFocus == _dismiss) {
            host.initialFocus = null;
        }
    }

    /** Keeps the puzzle from being dismissed for the given time. */
    public void delayDismiss (long millis)
    {
        _dismiss.setEnabled(false);
        Timer timer = new Timer((int)millis, new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                _dismiss.setEnabled(true);
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    public boolean handleAction (ActionEvent action)
    {
        if (DISMISS.equals(action.getActionCommand())) {
            _ctx.getPuzzleDirector().leavePuzzle(true);
            return true;
        }
        return super.handleAction(action);
    }

    protected YoClientContext _ctx;

    /** The button that dismisses the puzzle. */
    protected JButton _dismiss = UiFactory.puzzleGeneral.createButton("m.dismiss", DISMISS);
}
