// Stand-in for the engine's puzzle game controller: runs the client side of a puzzle game.
package com.garrotia.puzzle.client;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.crowd.util.aq;
import com.garrotia.media.sound.bj;
import com.garrotia.parlor.game.GameController;
import com.garrotia.parlor.game.GameObject;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ElementUpdateListener;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.puzzle.PuzzleLog;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoardSummary;
import com.garrotia.puzzle.util.yu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

public abstract class PuzzleController extends GameController
    implements AttributeChangeListener, ElementUpdateListener
{
    /** Hands the initialization to {@link #init(CrowdContext,PlaceConfig)}. */
    public void init (aq ctx, PlaceConfig config) {
        if (ctx instanceof CrowdContext) {
            init((CrowdContext)ctx, config);
        } else {
            super.init(ctx, config);
        }
    }

    public void init (CrowdContext ctx, PlaceConfig config) {
        super.init(ctx, config);
    }

    protected void didInit () {
        super.didInit();
        _panel = (a1v)getPlaceView();
        _panel.a((PuzzleConfig)_config);
    }

    public void willEnterPlace (PlaceObject plobj) {
        _gobj = _puzobj = (PuzzleObject)plobj;
        BodyObject self = (BodyObject)_ctx.getClient().getClientObject();
        _pidx = _puzobj.getPlayerIndex(self.username);
        // the board is there from the entry on (the game's start makes it anew)
        setBoard(newBoard());
        super.willEnterPlace(plobj);
        plobj.addListener(this);
        // a game in play starts once the derived controllers have entered the place too
        java.awt.EventQueue.invokeLater(() -> {
            if (_puzobj == plobj && _puzobj.isInPlay()) {
                gameDidStart();
            }
        });
    }

    public void didLeavePlace (PlaceObject plobj) {
        _action = false;
        actuallyClearAction();
        plobj.removeListener(this);
        super.didLeavePlace(plobj);
        _gobj = _puzobj = null;
    }

    public void attributeChanged (AttributeChangedEvent event) {
        String name = event.getName();
        if (name.equals(PuzzleObject.STATE)) {
            if (_puzobj.isInPlay()) {
                gameDidStart();
            } else {
                gameDidEnd();
            }
        } else if (name.equals(PuzzleObject.SEED) && _puzobj.isInPlay()) {
            // a new seed restarts the puzzle on a fresh board
            gameDidStart();
        } else if (name.equals(PuzzleObject.DIFFICULTY)) {
            PuzzleControllerDelegate[] dels = delegates();
            for (int ii = 0; ii < dels.length; ii++) {
                dels[ii].b(_puzobj.difficulty);
            }
        }
    }

    public void elementUpdated (ElementUpdatedEvent event) {
        if (event.getName().equals(PuzzleObject.PLAYER_STATUS) &&
            _puzobj.playerStatus[event.getIndex()] == PuzzleObject.PLAYER_KNOCKED_OUT) {
            playerKnockedOut(event.getIndex());
        }
        // a drop puzzle's panel shows each player's board as the player's summaries come
        if (event.getName().equals(PuzzleObject.SUMMARIES) &&
            _panel instanceof com.garrotia.puzzle.drop.client.blo) {
            ((com.garrotia.puzzle.drop.client.blo)_panel).a(
                event.getIndex(), _puzobj.summaries[event.getIndex()]);
        }
    }

    /** Called when the puzzle starts (or starts over): a new board is made and play begins. */
    protected void gameDidStart () {
        _gameOver = _action = _clearing = false;
        // a pirate who took his seat after entering (at a party's table) plays from that seat
        _pidx = _puzobj.getPlayerIndex(
            ((BodyObject)_ctx.getClient().getClientObject()).username);
        Board board = newBoard();
        board.initializeSeed(_puzobj.seed);
        setBoard(board);
        PuzzleControllerDelegate[] dels = delegates();
        for (int ii = 0; ii < dels.length; ii++) {
            dels[ii].g();
        }
        if (isActionPuzzle()) {
            safeStartAction();
        }
    }

    /** Returns whether the player plays in real time, having the action from the start. */
    protected boolean isActionPuzzle () {
        return true;
    }

    /** Returns whether the action pauses while the puzzle panel is not shown. */
    protected boolean supportsActionPause () {
        return true;
    }

    /** Called by the puzzle panel when it is shown or hidden: the action pauses meanwhile. */
    protected void panelShown (boolean shown) {
        if (!supportsActionPause() || _puzobj == null) {
            return;
        }
        if (shown) {
            removeWaiter(_panel);
            if (isActionPuzzle()) {
                safeStartAction();
            }
        } else {
            addWaiter(_panel);
            clearAction();
        }
    }

    /** Called when the puzzle has ended. */
    protected void gameDidEnd () {
        clearAction();
        PuzzleControllerDelegate[] dels = delegates();
        for (int ii = 0; ii < dels.length; ii++) {
            dels[ii].h();
        }
        sendProgressUpdate();
    }

    /** Called when a player was knocked out of the puzzle. */
    protected void playerKnockedOut (int pidx) {
        PuzzleControllerDelegate[] dels = delegates();
        for (int ii = 0; ii < dels.length; ii++) {
            dels[ii].a(pidx);
        }
    }

    public boolean isGameOver () {
        return _gameOver || _puzobj == null || !_puzobj.isInPlay();
    }

    /** Ends our play: the action is cleared and the server is told our board is done for. */
    public void setGameOver (boolean over) {
        if (over && !_gameOver) {
            _gameOver = true;
            clearAction();
            sendProgressUpdate();
            _puzobj.puzzleService.playerDone(_ctx.getClient(), _puzobj);
        }
    }

    /** Starts the puzzle over on a new board (the server hands out the board's new seed). */
    public void resetGame () {
        clearAction();
        PuzzleControllerDelegate[] dels = delegates();
        for (int ii = 0; ii < dels.length; ii++) {
            dels[ii].l();
        }
        sendProgressUpdate();
        _puzobj.puzzleService.resetGame(_ctx.getClient(), _puzobj);
    }

    /** Returns our index among the puzzle's players (-1 if we only watch). */
    public int getPlayerIndex () {
        return _pidx;
    }

    public Board getBoard () {
        return _pboard;
    }

    public void setBoard (Board board) {
        _pboard = board;
        _panel.b.a(board);
        PuzzleControllerDelegate[] dels = delegates();
        for (int ii = 0; ii < dels.length; ii++) {
            dels[ii].a(board);
        }
    }

    /** Makes a new (unseeded) board for the puzzle. */
    protected abstract Board newBoard ();

    /** Returns whether we have the action (may play the puzzle). */
    public boolean hasAction () {
        return _action;
    }

    protected void startAction () {
        if (_action || isGameOver()) {
            return;
        }
        _action = true;
        _clearing = false;
        PuzzleControllerDelegate[] dels = delegates();
        for (int ii = 0; ii < dels.length; ii++) {
            dels[ii].b();
        }
    }

    /** Starts the action unless the game is over or something waits. */
    protected void safeStartAction () {
        if (_waiters.isEmpty() && !isGameOver()) {
            startAction();
        }
    }

    /** Clears the action, once the board's action animations have ended. */
    protected void clearAction () {
        if (!_action) {
            return;
        }
        _action = false;
        _clearing = true;
        if (!_panel.b.hasAction()) {
            actuallyClearAction();
        }
    }

    /** Clears the action now, then runs the callbacks waiting for that. */
    protected void actuallyClearAction () {
        _clearing = false;
        PuzzleControllerDelegate[] dels = delegates();
        for (int ii = 0; ii < dels.length; ii++) {
            dels[ii].e();
        }
        Object[] cbs = _clearedOps.toArray();
        _clearedOps.clear();
        for (int ii = 0; ii < cbs.length; ii++) {
            if (((PuzzleController$13)cbs[ii]).a() == 1) {
                _panel.repaint();
            }
        }
    }

    /** Runs the callback once the action has been cleared (at once if it is). */
    public void fireWhenActionCleared (PuzzleController$13 callback) {
        _clearedOps.add(callback);
        if (!_action && !_clearing) {
            actuallyClearAction();
        }
    }

    /** Something that must end before the action can start again. */
    public void addWaiter (Object waiter) {
        _waiters.add(waiter);
    }

    public void removeWaiter (Object waiter) {
        _waiters.remove(waiter);
    }

    /** Records a move for the next progress update. */
    public void addProgressEvent (int event, Board board) {
        _events.add(new Integer(event));
    }

    /** Sends the recorded moves and a summary of our board to the server. */
    public void sendProgressUpdate () {
        if (_puzobj == null || _pidx < 0) {
            return;
        }
        int[] events = new int[_events.size()];
        for (int ii = 0; ii < events.length; ii++) {
            events[ii] = ((Integer)_events.get(ii)).intValue();
        }
        _events.clear();
        DropBoardSummary summary = (_pboard instanceof DropBoard) ?
            new DropBoardSummary((DropBoard)_pboard) : null;
        _puzobj.puzzleService.updateProgress(
            _ctx.getClient(), _puzobj, events, summary);
    }

    /** Shows a message of the puzzle to the player (in the chat) and logs it. */
    public void systemMessage (String bundle, String message) {
        PuzzleLog.logInfo("Puzzle message [bundle=" + bundle + ", msg=" + message + "].");
        ((yu)_ctx).getChatDirector().a(bundle, message);
    }

    /** Plays a sound of the puzzle. */
    public void playSound (String bundle, String sound) {
        ((yu)_ctx).getSoundManager().a(bj.a, bundle, sound);
    }

    public boolean handleAction (ActionEvent action) {
        PuzzleControllerDelegate[] dels = delegates();
        for (int ii = 0; ii < dels.length; ii++) {
            if (dels[ii].a(action)) {
                return true;
            }
        }
        return super.handleAction(action);
    }

    /** Handles a command as if posted from the component. */
    public boolean a (Component source, String command) {
        return handleAction(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
    }

    /** Called on each tick of the board view. */
    public void a (long tickStamp) {
        PuzzleControllerDelegate[] dels = delegates();
        for (int ii = 0; ii < dels.length; ii++) {
            dels[ii].a(tickStamp);
        }
        if (_clearing && !_panel.b.hasAction()) {
            actuallyClearAction();
        }
        // moves made are reported to the server every few seconds
        long now = System.currentTimeMillis();
        if (!_events.isEmpty() && now - _lastProgress >= getProgressInterval()) {
            _lastProgress = now;
            sendProgressUpdate();
        }
    }

    /** Returns how often (in milliseconds) the moves made are reported while playing. */
    protected long getProgressInterval () {
        return 5000L;
    }

    /** Returns our puzzle delegates. */
    protected PuzzleControllerDelegate[] delegates () {
        ArrayList dels = new ArrayList();
        for (int ii = 0; ii < _delegates.size(); ii++) {
            if (_delegates.get(ii) instanceof PuzzleControllerDelegate) {
                dels.add(_delegates.get(ii));
            }
        }
        return (PuzzleControllerDelegate[])dels.toArray(new PuzzleControllerDelegate[dels.size()]);
    }

    /** Our index among the puzzle's players (-1 if we only watch). */
    public int _pidx = -1;

    /** The game object (the puzzle object) of the place we are in. */
    protected GameObject _gobj;

    protected PuzzleObject _puzobj;
    protected a1v _panel;
    protected Board _pboard;
    protected boolean _action, _clearing, _gameOver;
    protected ArrayList _waiters = new ArrayList(), _clearedOps = new ArrayList();
    protected ArrayList _events = new ArrayList();
    protected long _lastProgress;
}
