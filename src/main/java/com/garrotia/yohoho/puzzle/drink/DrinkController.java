/*
 * Client controller for a turn-based drinking puzzle. It mirrors the shared DrinkObject on the
 * seat panel and the board view, and turns model changes into animations, sounds and chat
 * messages. Turn changes, placements, line clears, discards, round changes and the game's end
 * mostly hand Runnables to the single sequencer _seq together with an animation and a delay,
 * rather than updating the display directly. The local player may act only while _canMove is true.
 * A ScoreHelper installed on the board collects each seat's points during one placement and
 * applies them in onPlacementDone.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.samskivert.swing.event.cn;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.aq;
import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.ys;
import com.garrotia.media.animation.zn;
import com.garrotia.media.sound.bek;
import com.garrotia.parlor.turn.zc;
import com.garrotia.parlor.turn.ze;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.puzzle.client.bkw;
import com.garrotia.puzzle.data.Board;
import com.garrotia.util.a8;
import com.garrotia.yohoho.puzzle.client.VersusPuzzleController;
import com.garrotia.yohoho.puzzle.drink.util.PieceUtil;
import com.garrotia.yohoho.puzzle.party.client.PartyService;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Icon;

/**
 * Controls the operation of the Drinking puzzle game.
 */
public class DrinkController extends VersusPuzzleController
    implements zc, ys, DrinkPuzzleMarker
{
    /** The delegate that tracks players' turns. */
    protected ze _delegate;

    /** The puzzle panel. */
    protected DrinkPuzzleView _panel;

    /** The puzzle board panel. */
    protected DrinkBoardPanel _dview;

    /** The drinking puzzle configuration. */
    protected DrinkConfig _dconfig;

    /** The drinking puzzle object. */
    protected DrinkObject _drinkobj;

    /**
     * The turn delegate is kept in _delegate because willEnterPlace and turnDidChange call its a()
     * and b() methods.
     */
    public DrinkController ()
    {
        addDelegate(_delegate = new ze(this));
    }

    /**
     * didInit later casts _view back to DrinkPuzzleView and takes its board, so this must keep
     * returning that type.
     */
    @Override
    protected ch createPlaceView ()
    {
        return new DrinkPuzzleView((YoClientContext) _ctx, this);
    }

    @Override
    protected boolean isActionPuzzle ()
    {
        return false;
    }

    /**
     * _dconfig is set before super.init, so it is already in place if super.init calls back into
     * overrides that read it, such as newBoard.
     */
    @Override
    public void init (aq ctx, PlaceConfig config)
    {
        _dconfig = (DrinkConfig)config;
        super.init(ctx, config);
    }

    /**
     * Caches the panel and its board view. Every later display call goes through _panel and
     * _dview, so those stay null until this has run.
     */
    @Override
    protected void didInit ()
    {
        super.didInit();

        _panel = (DrinkPuzzleView)_view;
        _dview = _panel.board;
    }

    /**
     * Can run with a game already under way. It installs the board's ScoreHelper when a board
     * exists, then rebuilds seats and the turn display from the object's current state, picks the
     * panel mode and passes the sound bundle to the sound manager.
     */
    @Override
    public void willEnterPlace (PlaceObject plobj)
    {
        super.willEnterPlace(plobj);
        _drinkobj = (DrinkObject)plobj;

        // This is skipped when the object carries no board yet; gameDidStart installs the same
        // helper once the game begins.
        if (_drinkobj.board != null) {
            // set up a helper to handle the generation of animations and sounds
            _drinkobj.board.scoreHelper = new ScoreHelper() {
                /** Scores collected for each player during the current placement. */
                protected int[] pendingScores;

                /** The board coordinates of the last placement. */
                protected int lastX;
                // lastX and lastY mark where onPlacementDone anchors each score animation.
                protected int lastY;

                /** The delay before the next queued animation. */
                protected int pendingDelay;

                // Starts a placement. It records the cell, zeroes pendingScores (allocated once,
                // with one slot per score entry) and makes sure a sequencer exists. onLineCleared,
                // onBoardWon and onPlacementDone use both the array and the sequencer, so they
                // must follow onPlace.
                public void onPlace (int piece, int x, int y, final int pidx, int score, int opiece) {
                    // remember where the piece went and reset the pending scores
                    lastX = x;
                    lastY = y;
                    if (pendingScores == null) {
                        pendingScores = new int[_drinkobj.scores.length];
                    }
                    Arrays.fill(pendingScores, 0);

                    createAnimationSequencer();

                    _seq.a(null, -1, new Runnable() {
                        public void run () {
                            _panel.seats[pidx].setPiece(-1);
                            _panel.controlPanel.stop();
                            _panel.controlPanel.setEnabled(false);
                        }
                    });

                    // place the piece
                    final int drinks = _drinkobj.getDrinkCount(pidx);
                    // fpiece is read from the board cell, not taken from the piece argument; it is
                    // what updatePiece shows in the step after the place animation.
                    final int fpiece = _drinkobj.board.getPiece(x, y);
                    _seq.a(_dview.createPlaceAnimation(x, y, pidx, piece),
                                    0, new Runnable() {
                        public void run () {
                            _dview.updatePiece(x, y, fpiece);
                            _panel.seats[pidx].setDrinks(drinks);
                            _dview.setLastPlaced(x, y);
                        }
                    });
                    // pendingDelay restarts at -1 each placement. The first line-clear or
                    // board-won step therefore gets delay -1, and any later one gets 0.
                    pendingDelay = -1;

                    // note the placement score
                    if (score > 0) {
                        pendingScores[pidx] += score;
                    }

                    // play a sound
                    final int placedPiece = piece;
                    _seq.a(null, -1, new Runnable() {
                        public void run () {
                            playSound(PieceUtil.isHook(placedPiece) ? "hook_piece" :
                                (PieceUtil.isJoker(placedPiece) ? "frys_place" : "piece_place"));
                        }
                    });

                    // For a hook piece, the extra animation is built from the low bits of opiece,
                    // not from the placed piece.
                    if (PieceUtil.isHook(piece)) {
                        int hpiece = PieceUtil.lowBits(opiece);
                        _seq.a(_dview.createHookAnimation(x, y, hpiece), -1, null);
                    }
                }
                // Maps a cleared line to a rectangle: orient 0 is row num across the full width,
                // and any other value is column num down the full height. Example: with orient 1,
                // num 3 and boardHeight 8, the clear covers x 3, y 0, one column and eight rows.
                public void onLineCleared (int[] winners, int score, int orient, final int num,
                        final boolean wasBonus) {
                    int count, columns, x, y;
                    if (orient == 0) {
                        columns = _dconfig.boardWidth;
                        count = 1;
                        x = 0;
                        y = num;

                    } else {
                        count = _dconfig.boardHeight;
                        columns = 1;
                        y = 0;
                        x = num;
                    }

                    // orient is copied into a final local so that the flash Runnable can read it.
                    final int orientation = orient;

                    // flash the row/col
                    _seq.a(null, pendingDelay, new Runnable() {
                        public void run () {
                            playSound(orientation == 0 ? (wasBonus
                                    ? "clear_row_double"
                                    : "clear_row")
                                    : (wasBonus ? "clear_column_double" : "clear_column"));
                            _dview.flashLine(orientation, num);
                        }
                    });
                    pendingDelay = 0;

                    // remove the row/column
                    _seq.a(_dview.createClearAnimation(_drinkobj.board, x, y, columns, count, orient), 0, null);

                    // note the player scores
                    for (int ii = 0; ii < winners.length; ii ++) {
                        // Each index in winners gets the full line score, so an index listed twice
                        // is credited twice.
                        pendingScores[winners[ii]] += score;
                    }
                }
                // Clears the whole boardWidth by boardHeight area from 0,0 and credits the score
                // to every listed winner, as a line clear does.
                public void onBoardWon (int[] winners, int score) {
                    // clear the entire board
                    _seq.a(_dview.createBoardClearAnimation(0, 0, _dconfig.boardWidth, _dconfig.boardHeight), pendingDelay, null);
                    pendingDelay = 0;

                    // note the player scores
                    for (int ii = 0; ii < winners.length; ii ++) {
                        pendingScores[winners[ii]] += score;
                    }
                }
                // Totals are added to _drinkobj.scores right away, while the seat labels are set
                // only inside the Runnable given to _seq. tscores holds the totals computed now;
                // for example, pending 30 on a seat holding 100 makes both 130.
                public void onPlacementDone () {
                    // add the points scored to the score indicators
                    final ArrayList animations = new ArrayList();
                    final int[] tscores = new int[pendingScores.length];
                    for (int ii = 0; ii < pendingScores.length; ii ++) {
                        if (pendingScores[ii] != 0) {
                            _drinkobj.scores[ii] += pendingScores[ii];
                            animations.add(_dview.createScoreAnimation(ii, pendingScores[ii], lastX, lastY));
                            tscores[ii] = _drinkobj.scores[ii];
                        }
                    }

                    // The score step uses whatever pendingDelay the last callback left: -1 if
                    // nothing was cleared after onPlace, 0 otherwise.
                    _seq.a(null, pendingDelay, new Runnable() {
                        public void run () {
                            for (int ii = 0; ii < animations.size(); ii ++) {
                                _dview.addScoreAnimation((bkw)animations.get(ii));
                            }
                            for (int ii = 0; ii < tscores.length; ii ++) {
                                if (tscores[ii] != 0) {
                                    _panel.seats[ii].setScore(tscores[ii]);
                                }
                            }
                        }
                    });
                }
                // The timer is stopped at once, not through the sequencer. Drinks, score and the
                // drunk and over-passed flags are read at this call, so the Runnable shows those
                // values whenever it runs.
                public void onDiscard (int piece, final int pidx) {
                    // hide the turn timer
                    _panel.controlPanel.stop();
                    _panel.controlPanel.setEnabled(false);

                    createAnimationSequencer();

                    // fade out the piece
                    final int drinks = _drinkobj.getDrinkCount(pidx);
                    final int points = _drinkobj.scores[pidx];
                    final boolean isDrunk = _drinkobj.isDrunk(pidx);
                    final boolean isOverPassed = _drinkobj.isOverPassed();
                    _seq.a(_dview.createDiscardAnimation(piece, pidx),
                            -1, new Runnable() {
                        public void run () {
                            _panel.seats[pidx].setDrinks(drinks);
                            _dview.setLastPlaced(-1, -1);
                            String sound;
                            if (isDrunk) {
                                sound = "drink_third";
                                _panel.seats[pidx].setPassedOut(true);
                                _panel.seats[pidx].setScore(points);
                                systemMessage(a8.b("m.passed_out",
                                        _drinkobj.players[pidx]));
                            } else {
                                // A count of 1 plays the first-drink sound; any other count below
                                // drunk plays the second.
                                sound = drinks == 1 ? "drink_first" : "drink_second";
                            }
                            playSound(sound);
                            if (isOverPassed) {
                                systemMessage("m.many_passed_out");
                            }
                        }
                    });
                }
            };
            _dview.setBoard(_drinkobj.board);
        }

        // before the game starts the mode depends on whether we have a seat
        int mode = 0;

        // In state 0 a player without a seat (_pidx -1) gets mode 2 and a seated player gets mode
        // 1. In any other state, mode stays 0 and the seats and the active turn are restored.
        if (_drinkobj.state == 0) {
            mode = (_pidx == -1) ? 2 : 1;

        } else {
            // show the game board and highlight the current turn owner
            for (int ii = 0; ii < _drinkobj.players.length; ii ++) {
                int drinks = _drinkobj.getDrinkCount(ii);
                _panel.seats[ii].setDrinks(drinks);
                _panel.seats[ii].setPassedOut(_drinkobj.isPassedOut(ii));
                _panel.seats[ii].setScore(_drinkobj.scores[ii]);
            }

            // start the current player moving
            _canMove = _delegate.a();
            boolean areMoves = (_drinkobj.board.getValidMoveCount(
                    _drinkobj.currentPiece) > 0);
            _dview.setHeldPiece(_canMove ? _drinkobj.currentPiece : -1);
            // The flag is false only when the local player may move and getValidMoveCount finds no
            // cell for the current piece; anyone who cannot move gets true.
            _dview.setMovesAvailable(!_canMove || (_canMove && areMoves));

            _panel.setActivePlayer(_delegate.b(), _drinkobj.currentPiece);
            _dview.setRound(_drinkobj.roundId);
        }
        _panel.setMode(mode);
        // The b call in didLeavePlace uses the same bundle path and name list.
        _yoctx.getSoundManager().a(DrinkSounds.bundlePath, DrinkSounds.soundNames);
    }

    /**
     * Stops the turn timer, so no expiry from this room reaches DrinkController$8 after leaving.
     */
    @Override
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);
        _panel.controlPanel.stop();
        _yoctx.getSoundManager().b(DrinkSounds.bundlePath, DrinkSounds.soundNames);
    }

    /**
     * The board size comes from the config, so _dconfig must already be set by init.
     */
    @Override
    protected Board newBoard ()
    {
        return new DrinkBoard(_dconfig.boardWidth, _dconfig.boardHeight);
    }

    /**
     * Every drink message uses the puzzle.drink bundle; callers pass either a bare key or text
     * already built with a8.b.
     */
    protected void systemMessage (String msg)
    {
        systemMessage("puzzle.drink", msg);
    }

    /**
     * Sound keys are always looked up in DrinkSounds.bundlePath.
     */
    protected void playSound (String key)
    {
        playSound(DrinkSounds.bundlePath, key);
    }

    /**
     * Does nothing after the game ends. Otherwise it reads the turn holder's state now and hands
     * it to prepareNextTurn through DrinkController$5 on the sequencer. A passed-out holder is
     * rested and gets two more steps with delay 1000; for the local player the your-turn sound is
     * played directly, not through the sequencer.
     */
    public void turnDidChange (String turnHolder)
    {
        if (isGameOver()) {
            // no turn-related actions once the game is over
            return;
        }

        int piece = _drinkobj.currentPiece;

        // get the drink count and passed-out state of the turn holder
        int turnHolderIndex = _delegate.b();
        final int drinks = _drinkobj.getDrinkCount(turnHolderIndex);
        final boolean isPassedOut = _drinkobj.isPassedOut(turnHolderIndex);

        // check whether the current piece can be placed anywhere
        boolean areMoves = (_drinkobj.board.getValidMoveCount(piece) > 0);

        createAnimationSequencer();

        _seq.a(null, -1, new DrinkController$5(this, piece, areMoves, turnHolderIndex,
                        drinks, isPassedOut));
        // rested() changes the model immediately, so drinks and the passed-out flag are read again
        // afterwards for DrinkController$6. The values read before the rest still go to
        // prepareNextTurn.
        if (isPassedOut) {
            // the user is passed out, rest them for a round
            _drinkobj.rested(turnHolderIndex);
            final int nturnHolderIndex = turnHolderIndex;
            final int nndrinks = _drinkobj.getDrinkCount(turnHolderIndex);
            final boolean nnisPassedOut = _drinkobj.isPassedOut(turnHolderIndex);
            _seq.a(null, 1000, new DrinkController$6(this, nturnHolderIndex, nndrinks,
                            nnisPassedOut));
            _seq.a(null, 1000, new DrinkController$7(this));

        } else if (_pidx == turnHolderIndex) {
            // it's our turn!
            _yoctx.getSoundManager().a(bek.d, DrinkSounds.bundlePath, "your_turn");
        }
    }

    /**
     * Applies a turn change to the display. Example: with turnHolderIndex 2, _pidx 2 and not
     * passed out, it sets _canMove, shows the piece and starts a 20 * 1000L timer with
     * DrinkController$8 as listener. For another seat the timer gets a null listener, and a
     * passed-out holder gets no timer and active piece -1.
     */
    protected void prepareNextTurn (final int piece, final boolean areMoves,
            final int turnHolderIndex, final int drinks, final boolean isPassedOut) {
        // set the turn indicator and update their piece
        _canMove = (turnHolderIndex == _pidx && !isPassedOut);
        _dview.setHeldPiece(_canMove ? piece : -1);
        _dview.setMovesAvailable(!_canMove || (_canMove && areMoves));

        _panel.setActivePlayer(turnHolderIndex, isPassedOut ? -1 : piece);

        _panel.seats[turnHolderIndex].setDrinks(drinks);
        _panel.seats[turnHolderIndex].setPassedOut(isPassedOut);
        if (!isPassedOut) {
            // only our own turn discards automatically when the timer runs out
            DrinkController$8 onExpire = null;
            if (turnHolderIndex == _pidx) {
                onExpire = new DrinkController$8(this);
            }

            _panel.controlPanel.start(0, 20 * 1000L, onExpire);
        }
    }

    /**
     * Handles three commands and passes the rest to the superclass; true means the action was
     * handled. piece_placed must arrive as a DrinkController$9, and SIT_DOWN as a cn whose a() is
     * an Integer seat index, or the casts throw ClassCastException.
     */
    @Override
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals("piece_placed")) {
            handlePlacePiece((DrinkController$9)action);

        } else if (cmd.equals("piece_discarded")) {
            handleDiscardPiece();

        } else if (cmd.equals(SIT_DOWN)) {
            Object arg = ((cn)action).a();
            handleSitDown(((Integer)arg).intValue());

        } else {
            return super.handleAction(action);
        }

        return true;
    }

    /**
     * Place the piece at the specified board position.
     */
    protected void handlePlacePiece (DrinkController$9 event)
    {
        // Does nothing unless _canMove is set. An invalid cell also returns with _canMove still
        // true, so the player can try another cell.
        if (!_canMove) {
            return;
        }

        int bx = event.getBoardX();
        int by = event.getBoardY();
        int piece = _drinkobj.currentPiece;
        // The move is checked against the local board first, so only moves the client accepts are
        // recorded through GameEvent and sent to drinkGameService.
        if (_drinkobj.board.isValidMove(piece, bx, by)) {
            _dview.setHeldPiece(-1);
            GameEvent.placePiece(_drinkobj, _pidx, piece, bx, by);
            _drinkobj.board.setIgnoreEvent();

            // tell the server the piece has been placed
            _drinkobj.drinkGameService.placePiece(_ctx.a(), bx, by);

            // set the user as unable to move
            _canMove = false;
        }
    }

    /**
     * Discard the piece.
     */
    protected void handleDiscardPiece ()
    {
        if (!_canMove) {
            return;
        }

        _dview.setHeldPiece(-1);
        // setMovesAvailable(true) resets the flag that prepareNextTurn may have set false for a
        // piece with no valid cell.
        _dview.setMovesAvailable(true);
        GameEvent.discardPiece(_drinkobj, _pidx, _drinkobj.currentPiece);
        _drinkobj.board.setIgnoreEvent();

        // tell the server the piece has been discarded
        _drinkobj.drinkGameService.discardPiece(_ctx.a());

        // set the user as unable to move
        _canMove = false;
    }

    /**
     * The seat index comes from the SIT_DOWN action. The join request is made through the party
     * service for this puzzle object, and DrinkController$10 handles the result.
     */
    protected void handleSitDown (int pidx)
    {
        PartyService partysvc = (PartyService)_ctx.a().b(PartyService.class);
        partysvc.joinPartyPuzzle(_ctx.a(), _puzobj.getOid(), pidx, new DrinkController$10(this));
    }

    /**
     * Finds the local seat by looking up the username with getPlayerIndex and passes it to the
     * board view. It then installs the same ScoreHelper as willEnterPlace on the board and shows
     * round 1 in mode 0.
     */
    @Override
    protected void gameDidStart ()
    {
        super.gameDidStart();

        // determine which seat we're in
        BodyObject self = _yoctx.getUserObject();
        int pidx = _drinkobj.getPlayerIndex(self.username);
        _dview.setPlayerIndex(pidx);

        // set up a helper to handle the generation of animations and sounds
        _drinkobj.board.scoreHelper = new ScoreHelper() {
            /** Scores collected for each player during the current placement. */
            protected int[] pendingScores;

            /** The board coordinates of the last placement. */
            protected int lastX;
            // As in the willEnterPlace helper, lastX and lastY locate the score animations.
            protected int lastY;

            /** The delay before the next queued animation. */
            protected int pendingDelay;

            // Handles a placement the same way as the willEnterPlace helper; it must run before
            // the other callbacks of a placement because it allocates and zeroes pendingScores.
            public void onPlace (int piece, int x, int y, final int pidx, int score, int opiece) {
                // remember where the piece went and reset the pending scores
                lastX = x;
                lastY = y;
                if (pendingScores == null) {
                    pendingScores = new int[_drinkobj.scores.length];
                }
                Arrays.fill(pendingScores, 0);

                createAnimationSequencer();

                _seq.a(null, -1, new Runnable() {
                    public void run () {
                        _panel.seats[pidx].setPiece(-1);
                        _panel.controlPanel.stop();
                        _panel.controlPanel.setEnabled(false);
                    }
                });

                // place the piece
                final int drinks = _drinkobj.getDrinkCount(pidx);
                final int fpiece = _drinkobj.board.getPiece(x, y);
                _seq.a(_dview.createPlaceAnimation(x, y, pidx, piece),
                                0, new Runnable() {
                    public void run () {
                        _dview.updatePiece(x, y, fpiece);
                        _panel.seats[pidx].setDrinks(drinks);
                        _dview.setLastPlaced(x, y);
                    }
                });
                // Resetting to -1 means a cleared line right after this placement is handed over
                // with delay -1.
                pendingDelay = -1;

                // note the placement score
                if (score > 0) {
                    pendingScores[pidx] += score;
                }

                // play a sound
                final int placedPiece = piece;
                _seq.a(null, -1, new Runnable() {
                    public void run () {
                        playSound(PieceUtil.isHook(placedPiece) ? "hook_piece" :
                            (PieceUtil.isJoker(placedPiece) ? "frys_place" : "piece_place"));
                    }
                });

                if (PieceUtil.isHook(piece)) {
                    int hpiece = PieceUtil.lowBits(opiece);
                    _seq.a(_dview.createHookAnimation(x, y, hpiece), -1, null);
                }
            }
            // Orient 0 clears row num over boardWidth cells; any other value clears column num
            // over boardHeight cells.
            public void onLineCleared (int[] winners, int score, int orient, final int num,
                    final boolean wasBonus) {
                int count, columns, x, y;
                if (orient == 0) {
                    columns = _dconfig.boardWidth;
                    count = 1;
                    x = 0;
                    y = num;

                } else {
                    count = _dconfig.boardHeight;
                    columns = 1;
                    y = 0;
                    x = num;
                }

                final int orientation = orient;

                // flash the row/col
                _seq.a(null, pendingDelay, new Runnable() {
                    public void run () {
                        playSound(orientation == 0 ? (wasBonus
                                ? "clear_row_double"
                                : "clear_row")
                                : (wasBonus ? "clear_column_double" : "clear_column"));
                        _dview.flashLine(orientation, num);
                    }
                });
                // Every step after the first cleared line is handed over with delay 0.
                pendingDelay = 0;

                // remove the row/column
                _seq.a(_dview.createClearAnimation(_drinkobj.board, x, y, columns, count, orient), 0, null);

                // note the player scores
                for (int ii = 0; ii < winners.length; ii ++) {
                    pendingScores[winners[ii]] += score;
                }
            }
            // Board-won credits each listed winner and clears the full board rectangle.
            public void onBoardWon (int[] winners, int score) {
                // clear the entire board
                _seq.a(_dview.createBoardClearAnimation(0, 0, _dconfig.boardWidth, _dconfig.boardHeight), pendingDelay,
                        null);
                pendingDelay = 0;

                // note the player scores
                for (int ii = 0; ii < winners.length; ii ++) {
                    pendingScores[winners[ii]] += score;
                }
            }
            // Scores are committed to the model here; the Runnable only shows the totals captured
            // in tscores.
            public void onPlacementDone () {
                // add the points scored to the score indicators
                final ArrayList animations = new ArrayList();
                final int[] tscores = new int[pendingScores.length];
                for (int ii = 0; ii < pendingScores.length; ii ++) {
                    if (pendingScores[ii] != 0) {
                        _drinkobj.scores[ii] += pendingScores[ii];
                        animations.add(_dview.createScoreAnimation(ii, pendingScores[ii], lastX, lastY));
                        tscores[ii] = _drinkobj.scores[ii];
                    }
                }

                _seq.a(null, pendingDelay, new Runnable() {
                    public void run () {
                        for (int ii = 0; ii < animations.size(); ii ++) {
                            _dview.addScoreAnimation((bkw)animations.get(ii));
                        }
                        for (int ii = 0; ii < tscores.length; ii ++) {
                            if (tscores[ii] != 0) {
                                _panel.seats[ii].setScore(tscores[ii]);
                            }
                        }
                    }
                });
            }
            // The timer is stopped directly, while the seat update waits for the discard
            // animation's step.
            public void onDiscard (int piece, final int pidx) {
                // hide the turn timer
                _panel.controlPanel.stop();
                _panel.controlPanel.setEnabled(false);

                createAnimationSequencer();

                // fade out the piece
                final int drinks = _drinkobj.getDrinkCount(pidx);
                final int points = _drinkobj.scores[pidx];
                final boolean isDrunk = _drinkobj.isDrunk(pidx);
                final boolean isOverPassed = _drinkobj.isOverPassed();
                _seq.a(_dview.createDiscardAnimation(piece, pidx),
                        -1, new Runnable() {
                    public void run () {
                        _panel.seats[pidx].setDrinks(drinks);
                        _dview.setLastPlaced(-1, -1);
                        String sound;
                        if (isDrunk) {
                            sound = "drink_third";
                            _panel.seats[pidx].setPassedOut(true);
                            _panel.seats[pidx].setScore(points);
                            systemMessage(a8.b("m.passed_out",
                                    _drinkobj.players[pidx]));
                        } else {
                            // With drinks of 1 the first-drink sound plays; with any other count
                            // below drunk the second plays.
                            sound = drinks == 1 ? "drink_first" : "drink_second";
                        }
                        playSound(sound);
                        if (isOverPassed) {
                            systemMessage("m.many_passed_out");
                        }
                    }
                });
            }
        };
        _dview.setRound(1);
        _panel.setMode(0);
    }

    /**
     * Game-over messages and sounds are not posted here but by DrinkController$11, which is handed
     * to _seq.
     */
    protected void gameDidEnd ()
    {
        super.gameDidEnd();

        createAnimationSequencer();

        _seq.a(null, -1, new DrinkController$11(this));
    }

    /**
     * Returns winner names in seat order; an all-false array gives an empty array.
     */
    protected String[] getNames (boolean[] winners)
    {
        ArrayList names = new ArrayList();
        for (int ii = 0; ii < winners.length; ii ++) {
            if (winners[ii]) {
                names.add(_drinkobj.players[ii]);
            }
        }
        return (String[])names.toArray(new String[names.size()]);
    }

    /**
     * Winners, face icons and passed-out flags are captured before _drinkobj.reset(). The view is
     * then built for roundId - 1, the round that just ended: if roundId is now 3, it shows round
     * 2. A draw passes a null view, but DrinkController$2 still resets the seats and the board.
     */
    protected void queueRoundOver ()
    {
        final int size = _drinkobj.players.length;

        // figure out who won the round
        final boolean[] winners = new boolean[size];
        _drinkobj.assignWinners(winners);

        // take a snapshot of the player heads
        final Icon[] faces = new Icon[size];
        for (int ii = 0; ii < size; ii ++) {
            faces[ii] = _panel.seats[ii].getFaceIcon();
        }

        // store the passed-out status
        final boolean[] isPassedOut = new boolean[size];
        for (int ii = 0; ii < size; ii ++) {
            isPassedOut[ii] = _drinkobj.isPassedOut(ii);
        }

        // reset the board for the next round
        _drinkobj.reset();

        // get the animation if it's not a draw
        final RoundOverView roundOver = _drinkobj.isDraw() ? null :
            _dview.createRoundOver(_drinkobj.roundId - 1, _drinkobj.players, faces, winners);

        // Both steps go to the same sequencer: first DrinkController$1, then DrinkController$2
        // paired with the round-over view.
        createAnimationSequencer();

        // clear the game board
        _seq.a(null, -1, new DrinkController$1(this));

        // pop up the round over panel
        _seq.a(roundOver, -1, new DrinkController$2(this, isPassedOut));
    }

    /**
     * Calls the superclass first, then sets that seat's entry in _drinkobj.scores to 0, whatever
     * it held.
     */
    @Override
    protected void playerKnockedOut (int pidx)
    {
        super.playerKnockedOut(pidx);

        // they lose 100 percent of their score
        _drinkobj.scores[pidx] = 0;
    }

    /**
     * Only a roundId above 1 starts the round-over sequence; the change to 1 does not.
     */
    @Override
    public void attributeChanged (AttributeChangedEvent event)
    {
        super.attributeChanged(event);

        String name = event.getName();
        if (name.equals("roundId") && (event.getIntValue() > 1)) {
            queueRoundOver();
        }
    }

    /**
     * Clears _seq only when the completed animation is the current sequencer, so the next
     * createAnimationSequencer builds a new one; other animations are ignored.
     */
    public void animationCompleted (g2 g, long when)
    {
        if (g == _seq) {
            _seq = null;
        }
    }

    /** Creates the animation sequencer if necessary. */
    protected void createAnimationSequencer ()
    {
        // A sequencer for which h() returns true is dropped; otherwise an existing one is reused,
        // so steps from several events build up on it.
        if (_seq != null && _seq.h()) {
            _seq = null;
        }

        // A new sequencer is given this controller through a(this), whose animationCompleted later
        // clears _seq. It is also registered with the board view through addSequencer.
        if (_seq == null) {
            _seq = new DrinkController$4(this);
            _seq.a(this);
            _dview.addSequencer(_seq);
        }
    }

    /**
     * The current sequencer, or null. It is created in createAnimationSequencer and set back to
     * null there or in animationCompleted.
     */
    protected zn _seq;

    /** Whether we may currently place or discard a piece. */
    protected boolean _canMove;

    /** The action command for taking a seat. */
    public static final String SIT_DOWN = "sit_down";

    /** The countdown delay. */
    protected static final long COUNTDOWN_DELAY = 200L;
}
