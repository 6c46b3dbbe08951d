package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.samskivert.swing.event.cn;
import com.samskivert.swing.Timer;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.aq;
import com.garrotia.media.sprite.is;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.data.Board;
import com.garrotia.yohoho.puzzle.client.PuzzlePlaceView;
import com.garrotia.yohoho.puzzle.duty.DutyLog;
import com.garrotia.yohoho.puzzle.duty.client.DutyPuzzleController;
import com.garrotia.yohoho.sea.battle.client.BattleController;
import com.garrotia.yohoho.sea.battle.data.ActionCache;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * The controller for the gunnery puzzle.
 */
public class GunneryController extends DutyPuzzleController implements GunneryObserver,
                                                                       GunneryInteractive, 
                                                                       CannonObserver, 
                                                                       ExecutionListener
{
    protected GunneryPanel _gpanel;
    protected GunneryConfig _gconfig;

    protected GunneryBoard _gboard;
    protected GunneryView _gview;

    /** Fires the board tick events. */
    protected Timer _timer;

    // from DutyPuzzleController
    protected ch createPlaceView ()
    {
        return new GunneryPanel((YoClientContext)_ctx, this);
    }

    // from BoardController
    protected boolean needsDutyTicker ()
    {
        return false;
    }

    // from BoardController
    protected Board newBoard ()
    {
        // With no vessel object the board is built from the config alone. Otherwise it is built
        // from the vessel and seeded with the current ball count.
        if (_svobj == null) {
            return new GunneryBoard (_gconfig);

        } else {
            GunneryBoard board = new GunneryBoard (_gconfig, _svobj);

            // Load up the board with cannonballs
            board.setCannonBalls(((GunneryObject)_gobj).cannonBalls);
            return board;
        }
    }

    // from DutyPuzzleController
    protected long getProgressInterval ()
    {
        return PROGRESS_INTERVAL;
    }

    // documentation inherited
    public void init (aq ctx, PlaceConfig config)
    {
        super.init(ctx, config);

        a1v placeView = (PuzzlePlaceView) getPlaceView();

        _gview = (GunneryView)placeView.f();
        _gpanel = (GunneryPanel)placeView;

        _gconfig = (GunneryConfig)config;
        // The starting tick period comes from the config. After that, handleTickBoard resets the
        // delay on every tick from the view.
        _timer = new Timer(_gconfig.timePerTick, placeView, BOARD_TICK_EVENT);

        // hook up mouse input on the view
        new GunneryMouseHandler(_gview, this);
    }


    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        super.willEnterPlace(plobj);

        _gboard.setupCannonsFromVessel( _gconfig, _svobj);

        checkBalls();

        // Observed from here until didLeavePlace removes this controller.
        _battleDir = _yoctx.getSeaDirector().getBattleController();
        _battleDir.addObserver(this);

        // start loading sounds
        _yoctx.getSoundManager().a(GunnerySounds.soundsPath, GunnerySounds.soundKeys);
    }

    // documentation inherited
    public void mayLeavePlace (PlaceObject plobj)
    {
        // The final cannon states are queued before the superclass leave handling runs.
        sendCannonsBackToServer();
        super.mayLeavePlace(plobj);
    }

    // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);
        _battleDir.removeObserver(this);

        // unload the sounds
        _yoctx.getSoundManager().b(GunnerySounds.soundsPath,
                GunnerySounds.soundKeys);
    }

    // from interface AttributeChangedListener
    public void attributeChanged (AttributeChangedEvent event)
    {
        // A change to the ball count refreshes the board. Every other attribute goes to the
        // superclass.
        if (GunneryObject.CANNON_BALLS.equals(event.getName())) {
            checkBalls();
        } else {
            super.attributeChanged(event);
        }
    }

    /** Updates the board with how many cannon balls we currently have and
     *  reports the count as a progress event. */
    protected void checkBalls ()
    {
        // Once the game is over, ball changes no longer touch the board or produce progress
        // events.
        if (isGameOver()) {
            return;
        }

        // Progress events carry the type in the low byte. Here type 1 holds the ball count from
        // bit 8, so 12 balls encode as 1 | 12<<8 = 3073.
        int balls = ((GunneryObject)_gobj).cannonBalls;
        _gboard.setCannonBalls(balls);

        // report our new degree of ball-having to the server.
        addProgressEvent(1 | (balls << 8), false);
    }

    protected void playSound (String key)
    {
        playSound(GunnerySounds.soundsPath, key);
    }

    // from interface ExecutionListener
    public void executingHand(int slot, int mode_unused, byte[][] hands)
    {
        int vid = _yoctx.getSeaDirector().getVesselObject().vesselId;
        int vidx = _battleDir.getBattleObject().getVesselIndex(vid);
        // hands is indexed first by vessel index, then by slot. This picks our own vessel's
        // action.
        byte myaction = (hands[vidx][slot]);
        
        // A turn lasts only until the next executed hand. It is stopped, and event 8 is reported,
        // before any new action is handled.
        if (_turning) {
            _turning = false;
            _gboard.getBarrel().stopTurn();
            addProgressEvent(8, false);
        }
        
        // Mode 0 handles turning and mode 2 handles firing. Other modes only advance execution.
        if (mode_unused==0) {
            // Action 1 turns left and action 3 turns right, reported as events 6 and 7.
            boolean left = (myaction == 1);

            if (left || (myaction == 3)) {
                _turning = true;
                _gboard.getBarrel().turn(left);
                addProgressEvent(left ? 6 : 7, false);
            }
        } else if (mode_unused==2) {
            // find the puzzle cannon that matches the fired vessel cannon
            if (ActionCache.isFireAction(myaction)) {
                int vcid = ActionCache.toCannonId(myaction);
                // Only the first puzzle cannon mapped to the fired vessel cannon id is prepared.
                // An id with no mapping fires nothing.
                for (int ii=0; ii<_gconfig.vesselCannonIds.length; ++ii) {
                    if (vcid == _gconfig.vesselCannonIds[ii]) {
                        _gboard.getCannon(ii).prepareFire();
                        break;
                    }
                }
            }
            
        }
        
        // Execution is advanced for every hand, whether or not anything matched.
        _battleDir.advanceExecution(slot, mode_unused, this);
    }
    
    public void executionFinished() {
    }
    
    /** 
     * Adds a progress event (at the current board time) to the queue.
     *
     * @param force whether or not to update this event now, regardless of the interval.
     */
    protected void addProgressEvent (int event, boolean force)
    {
        // force only raises the flag. The send itself happens at the end of the current board
        // tick.
        if (force) {
            _needUpdate = true;
        }

        // During a tick the event is queued and stamped afterwards. Otherwise the current board
        // time is recorded first, then the event.
        if (_ticking) {
            _progressQueue.add(new Integer(event));
        } else {
            addProgressEvent(_gboard.getBoardTime(), _gboard);
            addProgressEvent(event, _gboard);
        }
    }

    /**
     * Adds an event to be run, either now or at the end of this tick, if
     * we're ticking.
     */
    protected void addProgressEvent (Runnable r){

        // A job added during a tick runs after the tick ends. Otherwise it runs immediately.
        if (_ticking) {
            _progressQueue.add(r);
        
        } else {
            r.run();
        }
    }

    public void placeArrow ()
    {
        if (isGameOver()) {
            return;
        }

        Point p = _gview.getCursorCell();
        int arrow = _gview.getArrow();
        if (_gboard.canPlaceArrow(p.x, p.y)) {
            playSound("place_arrow");
            _gboard.setArrow(p.x, p.y, arrow);
            // Type 0 sits in the low byte, the arrow from bit 8 and the encoded coordinate from
            // bit 16. Arrow 11 at coordinate code 5 gives 11<<8 | 5<<16 = 330496.
            int event = 0 | (arrow << 8) | (_gboard.encodeCoordinate(p.x, p.y) << 16);
            addProgressEvent(event, false);
        }
    }

    // from interface ActionListener
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();

        // Commands are compared by reference with ==, so only the identical String instances
        // match. An equal but separately built string falls through to the superclass.
        if (BOARD_TICK_EVENT == cmd) {
            handleTickBoard();

        } else if ("spBurst" == cmd) {
            return true;

        } else if ("place_arrow" == cmd) {
            placeArrow();

        } else if ("mvLeft" == cmd) {
            _gview.moveCursorBy(-1, 0);

        } else if ("mvRight" == cmd) {
            _gview.moveCursorBy(1, 0);

        } else if ("mvUp" == cmd) {
            _gview.moveCursorBy(0, -1);

        } else if ("mvDown" == cmd) {
            _gview.moveCursorBy(0, 1);

        } else if ("arrLeft" == cmd) {
            _gview.setArrow(13);

        } else if ("arrUp" == cmd) {
            _gview.setArrow(10);

        } else if ("arrRight" == cmd) {
            _gview.setArrow(11);

        } else if ("arrDown" == cmd) {
            _gview.setArrow(12);

        } else if (CLEAN_FINISHED == cmd) {
            cleanFinished(action);

        } else if (FIRE_FINISHED == cmd) {
            fireFinished(action);

        } else {
            return super.handleAction(action);
        }

        return true;
    }

    /** Handle a progression of the board state by one tick. */
    protected void handleTickBoard ()
    {
        if (isGameOver()) {
            return;
        }

        // Recomputed every tick, so a speed change from the view applies from the next tick on.
        _timer.setDelay(_gview.computeTickDelay());

        // perform all these actions directly
        _ticking = true;
        // _ticking is true only while the board ticks, so events raised inside tick() are queued
        // rather than stamped mid-tick.
        _gboard.tick();
        _ticking = false;

        // then perform all the actions we accrued while ticking...
        int nn = _progressQueue.size();

        // _ticking is false again here, so each queued Integer is stamped with the board time
        // after the tick, and each queued job runs directly. Nothing is requeued.
        for (int ii = 0; ii < nn; ii++) {
            Object obj = _progressQueue.get(ii);
            if (obj instanceof Integer) {
                addProgressEvent(((Integer)obj).intValue(), false);
            } else {
                ((Runnable)obj).run();
            }
        }

        // ...and then send them to the server.
        _progressQueue.clear();

        // At most one update is sent per tick, however many forcing events occurred.
        if (_needUpdate) {
            sendProgressUpdate();
            _needUpdate = false;
        }
    }

    /** Finish cleaning ammo with a cannon. */
    protected void cleanFinished (ActionEvent action)
    {
        if (isGameOver()) {
            return;
        }

        Cannon2 cannon = (Cannon2)((cn)action).a();

        // Read before finishCleaning, which resets gunked. Event 5 carries it at bit 16.
        boolean wasGunked = cannon.gunked;
        if (cannon.finishCleaning()) {
            addProgressEvent(5 | (cannon.cannonId << 8) | (wasGunked ? 1 << 16 : 0), false);

        } else {
            DutyLog.debug("That's really weird, we're trying to finish cleaning a cannon " +
                            "that was never started.");
        }
    }

    /** Finish firing with a cannon. */
    protected void fireFinished (ActionEvent action)
    {
        if (isGameOver()) {
            return;
        }

        Cannon2 cannon = (Cannon2)((cn) action).a();

        if (cannon.finishFiring()) {
            // Event 4 holds the cannon id from bit 8.
            addProgressEvent(4 | (cannon.cannonId << 8), false);

        } else {
            DutyLog.debug("That's weird, this cannon isn't actually fired.");
        }
    }

    // from interface CannonObserver
    public void stateChanged (Cannon2 cannon)
    {
        // Loaded (2) forces an update at the end of the tick. Cleaning (4) only plays a sound.
        switch (cannon.state) {
        case 2:
            // fully loaded
            _gview.adjustSpeed(true);
            addProgressEvent(2 | (cannon.cannonId << 8), true);
            break;

        case 4:
            // cleaning
            playSound("wash_out_cannon");
            break;
        }
    }

    public void pieceLoaded (boolean properly, int type)
    {
        if (properly) {
            switch (type) {
            case 21:
                playSound("shot_in_correct");
                break;

            case 22:
                playSound("powder_in_correct");
                break;

            case 23:
                playSound("wad_in_correct");
                break;
            }
            // Event 10 is reported only for a correctly placed piece, including types other than
            // 21 to 23.
            addProgressEvent(10, false);

        } else {
            playSound("piece_in_incorrect");
        }
    }

    // documentation inherited
    public void setBoard (Board board)
    {
        super.setBoard(board);

        setGunneryBoard(board);
    }

    // from BoardController
    protected void startAction ()
    {
        super.startAction();

        // The tick timer runs only between startAction and actuallyClearAction.
        _timer.start();

        // And stuff the cannon sprite up.
        _barrelsprite = new CannonSprite(_gboard.getBarrel(), _gview);
    }

    // from BoardController
    protected void actuallyClearAction ()
    {
        super.actuallyClearAction();

        _timer.stop();

        // The sprite is null if the action was cleared without having started.
        if (_barrelsprite != null) {
            _gview.b(_barrelsprite);
            _barrelsprite = null;
        }
    }

    /** Send our final cannon resting states back to the server, and mark the
     *  end of gameplay. */
    protected void sendCannonsBackToServer ()
    {
        // if there is anything left in the event queue, we'll want to send the status update after they all tick...
        // so put an event on it that sends our cannons back
        // if there isn't anything left in the queue, it will be run right away.
        addProgressEvent(new Runnable() {
                // This sends end marker 9, then one encoding per configured cannon, each stamped
                // with the board time, and then sends them all at once. If a tick is in progress,
                // the whole job waits until that tick ends.
                public void run () {
                    addProgressEvent(9, false);
                    for (int ii=0; ii < _gconfig.vesselCannonIds.length; ++ii) {
                        addProgressEvent(_gboard.getVesselCannonEncoding(ii), _gboard);
                    }
                    sendProgressUpdate();
                }
            });
    }

    /**
     * Sets up the gunnery board; subclasses may override.
     */
    protected void setGunneryBoard (Board board)
    {
        _gboard = (GunneryBoard)board;
        _gboard.addCannonObserver(this);
    }

    /** If there is anything in the queue that requires an immediate
     *  update, this flag exists. */
    protected boolean _needUpdate = false;

    /** True if we are currently performing board ticks. */
    protected boolean _ticking = false;

    /** A queue of things like "this happened at 12", or actual runnable
     *  jobs that we've experienced but for which we have not informed
     *  the server. */
    protected ArrayList _progressQueue = new ArrayList();

    /** The barrel's sprite */
    protected is _barrelsprite;

    /** The battle director. */
    protected BattleController _battleDir;

    /** Whether the barrel is currently turning. */
    protected boolean _turning = false;


    protected static final String BOARD_TICK_EVENT = "boardtick";
    /** When you finish cleaning out the cannon ammo, this'll be the intent. */
    protected static final String CLEAN_FINISHED = "cleanfinish";
    /** When an autonomic cannon finishes firing... this'll be the event. */
    protected static final String FIRE_FINISHED = "firefinish";
    /** How long we go in between updates (in ms). */
    protected static final long PROGRESS_INTERVAL = 1000 * 10;
}
