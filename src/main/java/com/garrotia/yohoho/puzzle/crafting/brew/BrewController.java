package com.garrotia.yohoho.puzzle.crafting.brew;

import com.samskivert.swing.Timer;
import com.garrotia.crowd.client.PlaceView;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.media.animation.g2;
import com.garrotia.puzzle.data.Board;
import com.garrotia.yohoho.puzzle.crafting.client.CraftingPuzzleController;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

public class BrewController extends CraftingPuzzleController
    implements BrewMarker
{
    // documentation inherited
    protected PlaceView createPlaceView ()
    {
        return new BrewPuzzleView((YoClientContext)_ctx, this);
    }

    // documenation inherited
    protected Board newBoard ()
    {
        BrewBoard bb = new BrewBoard();
        bb.initializeSeed(0l);
        return bb;
    }

    // documentation inherited
    public void init (CrowdContext ctx, PlaceConfig config)
    {
        super.init(ctx, config);

        _bconfig = (BrewConfig)config;
        _bpanel = (BrewPuzzleView) getPlaceView();
        _bview = (BrewBoardView) _bpanel.getBoardView();

        // how many ms a tick is, with 49 ticks per column:
        int tickTime =
            (1000 * _bconfig.timePerColumn) / 49;
        // 49 ticks per column using integer milliseconds: 15 seconds gives 15000 / 49 = 306 ms a
        // tick.
        _timer = new Timer(tickTime, _bview, TICK);
    }

    // documentation inherited
    public void gameDidStart ()
    {
        // reset the score counter bits
        _totalPieces = _darkCount = _lightCount = 0;
        updateScore();

        // re-zero the view, too
        _bview.setLevel(_currentTime = 0);
        super.gameDidStart();
    }

    protected void startAction ()
    {
        super.startAction();
        _bview.setActive(true);
        _timer.start();
    }

    protected void clearAction ()
    {
        _timer.stop();
        super.clearAction();
    }

    protected void actuallyClearAction ()
    {
        _bview.setActive(false);

        super.actuallyClearAction();
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        // Commands are compared by identity, so events must carry these same String constants.
        if (cmd == TICK) {
            tick();
        } else if (cmd == CURSOR_NW) {
            _bview.moveCursor(2);
        } else if (cmd == CURSOR_N) {
            _bview.moveCursor(3);
        } else if (cmd == CURSOR_NE) {
            _bview.moveCursor(4);
        } else if (cmd == CURSOR_SW) {
            _bview.moveCursor(0);
        } else if (cmd == CURSOR_S) {
            _bview.moveCursor(7);
        } else if (cmd == CURSOR_SE) {
            _bview.moveCursor(6);
        } else if (cmd == SELECT_OR_SWAP) {
            if (hasAction()) {
                int[] result = _bview.swapSelected();
                if (result != null) {
                    // The four swap values are packed into 4-bit fields at bits 24, 20, 16 and 12;
                    // each must fit in 0 to 15 or it spills into the next.
                    addProgressEvent(
                            (result[0] << 24) | (result[1] << 20) |
                            (result[2] << 16) | (result[3] << 12),
                            _pboard);
                }
            }
        } else if (cmd == FINISH_COL_NOW) {
            // set the timer to fire its event ASAP, thus ending the column.
            if (hasAction() && _bview.isIdle()) {
                _timer.restart();
                // Forcing the time past 49 makes tick ask to fire. A fire sets the time to -1, so
                // the level shown after the tick is 0.
                _currentTime = Integer.MAX_VALUE;
                tick();
            }
        } else if (cmd == OK_TO_FIRE) {
            // any subsequent tick has to wait until we say ok-to-fire
            setOkToFire(true);
        } else {
            return super.handleAction(action);
        }
        return true;
    }

    public void setOkToFire (boolean okToFire)
    {
        // Checks again right away so that a fire held back waiting for this flag goes ahead.
        _okToFire = okToFire;
        checkFire();
    }

    protected void tick ()
    {
        // The column is due after 49 ticks, but it fires only once okToFire and hasAction both
        // allow it; until then the level keeps rising.
        if (_currentTime >= 49) {
            _wantToFire = true;
            checkFire();
        }
        _bview.setLevel(++_currentTime);
    }

    protected void checkFire ()
    {
        if (_wantToFire &&
            _okToFire &&
            hasAction()) {
            _wantToFire = false;
            _currentTime = -1;   // the following tick brings the level back to zero

            BrewBoard board = (BrewBoard) getBoard();
            // A fresh six-slot array of zeros, as scoreRightColumn requires.
            int[] score = new int[6];
            boolean isScored = board.scoreRightColumn(score);

            // Start the shift animation for the right-most column.
            _bview.shiftColumns(isScored);

            // Whether scored or burnt, show the appropriate animation(s).
            showScoreAnimations(isScored, score);

            // Send the board data to the server.
            int pieces = score[0] +
                score[1] +
                score[2] +
                score[3];
            // Bits 8 to 15 hold the piece count and bits 16 up hold 128 plus points plus bonus.
            // Nine pieces, 5 points and a bonus of 4 give 1 | 9 << 8 | 137 << 16.
            int data = (isScored ? 1 : 2) |
                ((128 + score[4] +
                  score[5]) << 16) |
                (pieces << 8);
            // the low bits hold the move type: 1 = column scored, 2 = column burnt
            addProgressEvent((int)data, _pboard);

            // Only scored columns count toward the jug and the vial.
            if (isScored) {
                _totalPieces += pieces;
                _lightCount += score[0];
                _darkCount += score[2];
            }
            updateScore();

            // Once enough pieces have been collected, the jug is filled.
            if (_totalPieces >= _bconfig.piecesPerJug) {
                jugFilled();
            }
        }
    }

    /**
     * Show the animation scroll for the score we just got.
     * There may be more than one.
     */
    protected void showScoreAnimations (
            boolean isScored,
            int[] score)
    {
        if (isScored) {
            if (score[2] == 0) {
                if (score[1] == 0) {
                    g2 anim = _bview.showText(
                            "m.clear",
                            false,
                            false,
                            false);
                    // Possibly show how many clear bonuses they got.
                    if (score[5] != 0) {
                        int purityBonusCount =
                            1 + score[5] / 4;
                        _bview.showTextAt(
                                String.valueOf(purityBonusCount),
                                anim);
                    }
                } else if (((float) score[0] /
                            score[1]) > 1.0f) {
                    _bview.showText("m.smooth", false, false, false);
                }
            } else {
                // With no light pieces this float ratio is infinite, so any dark piece counts as
                // blecch.
                if (((float) score[2] /
                            score[0]) >= 1.0f) {
                    // At least as many dark pieces as light ones.
                    _bview.showText("m.blecch", false, false, false);
                }

            }
        } else if (score[0] > 0) {
            // A burnt column is only announced when light pieces were lost with it.
            _bview.showText("m.burnt", false, true, false);
        }

        if (score[3] > 0) {
            _bview.showText(isScored ? "m.spicy" : "m.wasted_spice",
                    true, !isScored, false);
        }
    }

    protected void jugFilled ()
    {
        // Progress is sent before resetGame clears the game.
        sendProgressUpdate();
        _bview.showText("m.jug_filled", false, false, true);
        resetGame();
    }

    protected void updateScore ()
    {
        _bpanel.setPieceCounts(_totalPieces, _lightCount, _darkCount);
    }

    /** A reference to the brew configuration. */
    protected BrewConfig _bconfig;

    /**
     * Cache of ui elements.
     */
    protected BrewBoardView _bview;
    protected BrewPuzzleView _bpanel;

    /** Members to keep track of whether it's ok to send the next tick event. */
    protected boolean _wantToFire = false, _okToFire = true;

    /** Current number of total pieces that have been put into jugs */
    protected int _totalPieces;
    protected int _lightCount;
    protected int _darkCount;

    /** Main timer for the game. */
    protected Timer _timer;
    protected int _currentTime;

    public static final String CURSOR_NW = "cursNW";
    public static final String CURSOR_N = "cursN";
    public static final String CURSOR_NE = "cursNE";
    public static final String CURSOR_SW = "cursSW";
    public static final String CURSOR_S = "cursS";
    public static final String CURSOR_SE = "cursSE";
    public static final String SELECT_OR_SWAP = "selOrSwap";
    public static final String TICK = "tick";

    /** Go ahead and shift the columns over and make a new one */
    public static final String FINISH_COL_NOW= "endCol";

    /** Fire the next column, if it's ok */
    public static final String OK_TO_FIRE = "fireAway";
}
