package com.garrotia.yohoho.puzzle.duty.client;

import com.samskivert.util.hh;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.util.aa2;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.d6;
import com.garrotia.presents.dobj.ez;
import com.garrotia.puzzle.client.PuzzleController$13;
import com.garrotia.yohoho.puzzle.client.YoPuzzleController;
import com.garrotia.yohoho.puzzle.duty.DutyLog;
import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleObject;
import com.garrotia.yohoho.puzzle.duty.data.DutyMarker;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

/**
 * A general puzzle controller for duty puzzles.
 */
public abstract class DutyPuzzleController extends YoPuzzleController
    implements d6, ez,
               DutyMarker
{
    /**
     * Not referenced anywhere in this class.
     */
    public static final String DUTY_PERF_TICK = "dutyPTick";

    /** Our message handler routines. */
    public void messageReceived (MessageEvent event)
    {
        String msg = event.getName();

        // Only "suspend_duty" and "resume_duty" are handled here; any other message name is
        // ignored.
        if (msg.equals("suspend_duty")) {
            DutyLog.warning("Suspending duty puzzle.");

            // stop our duty tick and clear our action
            stopDutyTicker();
            addWaiter(this);

            // show the duty report once the action has cleared
            fireWhenActionCleared(new PuzzleController$13() {
                public int a () {
                    DutyLog.warning("Displaying game suspended duty report.");
                    showDutyReport();
                    return 1;
                }
            });

            // clear the action
            clearAction();

        } else if (msg.equals("resume_duty")) {
            DutyLog.warning("Resuming duty puzzle.");

            // show the duty board and remove our waiter
            hideDutyReport();
            // This undoes the suspend branch step by step: hide the report, remove the waiter
            // added there, start an action, then restart the ticker.
            removeWaiter(this);

            // start up a new action
            safeStartAction();

            // and start our duty ticker back up
            startDutyTicker();
        }
    }

    /** Called when the puzzle is over. */
    protected void gameDidEnd ()
    {
        // no more duty ticker
        stopDutyTicker();

        // clear the board
        _dpanel.clearBoard();

        super.gameDidEnd();

        // after our action has cleared, display the duty report
        fireWhenActionCleared(new PuzzleController$13() {
            public int a () {
                DutyLog.warning("Displaying game over duty report.");
                
                // display our duty report (it takes over for the board)
                showDutyReport();
                
                return 1;
            }
        });
    }

    /**
     * Shows the duty report overlay in the puzzle panel.
     */
    protected void showDutyReport ()
    {
        // The report is fed from the vessel object. A null dutyInfo still shows the "no dutiers"
        // message.
        _rview.setDutyInfo(_svobj.dutyInfo);
        _panel.a(_rview);
    }

    /**
     * Return the puzzle panel to its normal mode.
     */
    protected void hideDutyReport ()
    {
        _panel.a();
    }

    // documentation inherited
    public String getPauseString ()
    {
        return "m.lazing";
    }

    protected void didInit ()
    {
        super.didInit();

        // The report view is built only once, here, because showDutyReport and attributeChanged
        // both use _rview without a null check.
        _rview = new DutyReportView(_yoctx);
    }

    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        super.willEnterPlace(plobj);

        // cast the reference to our board panel
        _dpanel = (DutyBoardPanel) _panel;

        // pass the initial level difficulties to our board panel
        DutyPuzzleObject dpuzobj = (DutyPuzzleObject) plobj;
        _dpanel.setLevels(dpuzobj.levels, dpuzobj.initPerformance);

        // get a reference to the vessel object
        _svobj = _yoctx.getSeaDirector().getVesselObject();
        if (_svobj != null) {
            // The listener added here is removed in didLeavePlace.
            _svobj.addListener(this);

            // don't run the duty ticker until sail time
            if (!_svobj.state.isSailing()) {
                DutyLog.warning("Displaying non-sailing duty report.");

                // show our duty report until the game starts
                stopDutyTicker();
                showDutyReport();
            }

        } else {
            DutyLog.debug("No vessel object but we're in a duty puzzle?!");

            // Without a vessel object, no listener is added and _svobj stays null, so
            // attributeChanged passes every event up to the parent.
            _yoctx.a().a().a(new Runnable() {
                public void run () {
                    _yoctx.getPuzzleDirector().a(true);
                }
            });
        }
    }

    // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        // make sure we've got our duty ticker turned off
        stopDutyTicker();

        // The ticker is stopped first, so a tick cannot advance the board after the place has been
        // left.
        super.didLeavePlace(plobj);

        // clear out our vessel object reference
        if (_svobj != null) {
            _svobj.removeListener(this);
        }
        // This is cleared even when no listener was added, so later events fall through to the
        // parent.
        _svobj = null;
    }

    // documentation inherited
    protected void gameDidStart ()
    {
        DutyLog.info("Removing duty report due to game start.");
        
        // remove our duty report
        hideDutyReport();

        // do the usual
        super.gameDidStart();

        // start our duty ticker
        startDutyTicker();
    }

    /**
     * Returns true if this puzzle needs a duty ticker, false if not.
     */
    protected boolean needsDutyTicker ()
    {
        // Subclasses return false to keep startDutyTicker from ever starting a ticker.
        return true;
    }

    /**
     * Starts up our duty ticker if it hasn't already been started and if it
     * is needed.
     */
    protected void startDutyTicker ()
    {
        // A _dutyTickId of -1 means no ticker is running. The returned id is what stopDutyTicker
        // later passes back.
        if (needsDutyTicker() && _dutyTickId == -1) {
            _dutyTickId = hh.a(new aa2(_ctx.a()) {
                public void run () {
                    doDutyTick();
                }
            }, 10000L, null, true);
        }
    }

    /**
     * Called once every duty tick interval in order to update the state of
     * our board.
     */
    protected void doDutyTick ()
    {
        // A tick that arrives after stopDutyTicker has reset the id to -1 is ignored.
        if (_dutyTickId != -1) {
            // advance our board animation
            _dpanel.advanceTick();
            
            // record a progress event for this tick
            addProgressEvent(-1, null);

            // if the puzzle panel isn't showing, send a progress update
            // right away
            if (!_panel.isShowing()) {
                sendProgressUpdate();
            }
        }
    }

    /**
     * Stops the duty ticker if it is currently started.
     */ 
    protected void stopDutyTicker ()
    {
        if (_dutyTickId != -1) {
            hh.a(_dutyTickId);
            _dutyTickId = -1;
        }
    }

    // from interface ez
    public void attributeChanged (AttributeChangedEvent event)
    {
        // Every event on the vessel object is consumed here, including ones other than dutyInfo,
        // and never reaches the parent.
        if (_svobj != null && event.getTargetOid() == _svobj.getOid()) {
            String name = event.getName(); 
            if (name.equals("dutyInfo")) {
                DutyLog.info("Updating duty report info.");

                // whenever our duty info changes, make sure we update our
                // duty report display as well
                _rview.setDutyInfo(_svobj.dutyInfo);
                // When the report is hidden, no repaint is needed because setDutyInfo has already
                // rebuilt its contents.
                if (_rview.isShowing()) {
                    _rview.revalidate();
                    _panel.repaint();
                }
            }
            return;
        }

        // if that wasn't the vessel object, pass it along to our parent
        super.attributeChanged(event);
    }

    /** The duty ticker interval id. */
    protected int _dutyTickId = -1;

    /** A reference to the sailing vessel object. */
    protected SailingVesselObject _svobj;

    /** A reference to our board panel for returning scores. */
    protected DutyBoardPanel _dpanel;

    /** Used to display a list of dutiers and their performance ratings. */
    protected DutyReportView _rview;
}
