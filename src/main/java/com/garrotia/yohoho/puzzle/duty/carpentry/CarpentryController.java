package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.samskivert.swing.util.SwingUtil;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.aq;
import com.garrotia.media.animation.aa9;
import com.garrotia.media.animation.g2;
import com.garrotia.media.gx;
import com.garrotia.media.sound.bek;
import com.garrotia.media.util.es;
import com.garrotia.puzzle.client.PuzzleController$13;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.data.Board;
import com.garrotia.util.a8;
import com.garrotia.yohoho.puzzle.client.PuzzlePlaceView;
import com.garrotia.yohoho.puzzle.duty.DutyLog;
import com.garrotia.yohoho.puzzle.duty.client.DutyPuzzleController;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.event.MouseInputAdapter;

/**
 * A controller for managing the puzzle gameplay.
 */
public class CarpentryController extends DutyPuzzleController
    implements Placeable
{
    // documentation inherited
    protected ch createPlaceView ()
    {
        return new CarpentryPanel((YoClientContext)_ctx, this);
    }

    // documentation inherited
    protected Board newBoard ()
    {
        return new CarpentryBoard();
    }

    // documentation inherited
    public void setBoard (Board board)
    {
        super.setBoard(board);
        // The board must be a CarpentryBoard; newBoard supplies one.
        _cboard = (CarpentryBoard)board;
    }

    // documentation inherited
    public void init (aq ctx, PlaceConfig config)
    {
        super.init(ctx, config);
        a1v pview = (PuzzlePlaceView)getPlaceView();

        // set up our message bundle
        _msgs = _yoctx.getMessageManager().a("puzzle.carpentry");

        _cview = (CarpentryBoardView)pview.f();
        // The decks are laid out before the listeners are attached, so picking sees the final
        // layout.
        _cview.layoutDecks();

        // set up the mouse listeners for board picking
        MouseInputAdapter mouser = new MouseInputAdapter() {
            public void mouseMoved (MouseEvent e) {
                if (notPlaying()) {
                    return;
                }

                int x = e.getX();
                int y = e.getY();
                // Pixels map to 18 pixel tiles. For example, pixel x 100 is tile 5.
                // positionCurTool multiplies by 18 to go back.
                int tilex = (x / 18);
                int tiley = (y / 18);

                // The mouse handler tries three cases in order. A held tool follows the cursor.
                // Otherwise a hover over the tool band selects the slot under it, using the same
                // 73 pixel start and 90 pixel spacing as positionToolInBox; integer division
                // truncates toward zero. Otherwise only the cursor tile is remembered.
                if (_curTool != null) {
                    // move our current tool to where the mouse is
                    positionCurTool(tilex, tiley);

                } else if (_cview.containsPixel(x, y)) {
                    // see if we should change _curTool
                    changeSelectedTool((x - 73) / 90);

                } else {
                    _curLoc.setLocation(tilex, tiley);
                }
            }

            public void mouseDragged (MouseEvent e) {
                mouseMoved(e);

                // Dragging can start only after a press has set _mouseDown.
                if (!_drag && _mouseDown != null &&
                    DRAG_HYSTERESIS < es.a(e.getPoint(), _mouseDown)) {
                    _drag = true;
                }
            }

            public void mouseReleased (MouseEvent e) {
                if (notPlaying()) {
                    return;
                }

                // The press already called place, so a plain click must not place again. Only a
                // button 1 release after a drag places the piece.
                if (_drag && e.getButton() == MouseEvent.BUTTON1) {
                    place(true);
                    _drag = false;
                }
            }

            public void mousePressed (MouseEvent e) {
                if (notPlaying()) {
                    return;
                }

                switch (e.getButton()) {
                case MouseEvent.BUTTON1:
                    _mouseDown = e.getPoint();
                    // A press on the pending piece picks it back up. _placedLoc is kept, so the
                    // piece can only move one tile. moveCurTool(0, 0) reapplies that clamp and the
                    // outline.
                    if (_placedTool != null &&
                        _placedTool.hitTest(
                            e.getX(), e.getY())) {
                        _curTool = _placedTool;
                        _curTool.setPlacing(true);
                        _placedTool = null;
                        moveCurTool(0, 0);
                        break;
                    }
                    place(true);
                    break;

                case MouseEvent.BUTTON2:
                    rotate(true);
                    break;

                case MouseEvent.BUTTON3:
                    flip();
                    break;
                }
            }
        };

        // and a wheeler for rotation
        MouseWheelListener wheeler = new MouseWheelListener() {
            public void mouseWheelMoved (MouseWheelEvent e) {
                if (notPlaying()) {
                    return;
                }

                // A negative rotation turns counterclockwise, one step per click. A zero rotation
                // does nothing.
                int clicks = e.getWheelRotation();
                boolean clockwise;
                if (clicks < 0) {
                    clockwise = false;
                    clicks = -clicks;

                } else {
                    clockwise = true;
                }

                for (int ii = 0; ii < clicks; ii++) {
                    rotate(clockwise);
                }
            }
        };

        _cview.addMouseListener(mouser);
        _cview.addMouseMotionListener(mouser);
        _cview.addMouseWheelListener(wheeler);
    }

    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        super.willEnterPlace(plobj);

        // preload our sounds
        _yoctx.getSoundManager().a(
            CarpentrySounds.soundBase, CarpentrySounds.sounds);
    }

    // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);

        // clear out our sounds
        _yoctx.getSoundManager().b(
            CarpentrySounds.soundBase, CarpentrySounds.sounds);
    }

    // documentation inherited
    protected void gameDidStart ()
    {
        super.gameDidStart();

        // create our tools in the tool boxes
        for (int ii = 0; ii < 3; ii++) {
            layoutTool(ii);
        }

        // pull up the holes
        for (int ii = 0; ii < 4; ii++) {
            _cview.layoutHole(ii);
        }
    }

    // documentation inherited
    public void startAction ()
    {
        super.startAction();

        // start the background music
        _yoctx.getSoundManager().c(
            CarpentrySounds.soundBase, "music");
    }

    // documentation inherited
    protected void clearAction ()
    {
        super.clearAction();

        // stop the background music
        _yoctx.getSoundManager().d(
            CarpentrySounds.soundBase, "music");
    }

    // documentation inherited
    protected void gameDidEnd ()
    {
        // The holes are cleared only after the action has wound down. The callback is registered
        // before super.gameDidEnd runs.
        fireWhenActionCleared(new PuzzleController$13() {
            public int a () {
                // clear out the rest of the holes and such
                _cview.clearHoles();
                return 0;
            }
        });

        // note that we're over
        super.gameDidEnd();
    }

    // documentation inherited
    protected void actuallyClearAction ()
    {
        // make sure our placed piece is properly recorded
        // (if it hasn't already been)
        checkRecordPlacedPiece();

        // now clean up
        super.actuallyClearAction();

        // move the current tool back to its slot
        if (_tools[_curToolIdx] != null) {
            // Slots stay null until gameDidStart lays out the tools.
            positionToolInBox(_curToolIdx);
        }
        // Nothing is held after a clear, so the next place call picks up afresh.
        _curTool = null;
    }

    /**
     * Layout a new tool into the specified slot.
     */
    protected void layoutTool (int idx)
    {
        // The sprite is positioned first, then reset, and its outline follows whether idx is the
        // selected slot.
        _tools[idx] = _cview.createPiece(idx);
        positionToolInBox(idx);
        _cview.resetPiece(_tools[idx]);
    }

    /**
     * Returns true if the game isn't being played right now.
     */
    protected boolean notPlaying ()
    {
        // if the game is over or if there's no game running
        return (isGameOver() || !hasAction());
    }

    /**
     * Play a carpentry game sound effect.
     */
    protected void playSound (String soundKey)
    {
        playSound(CarpentrySounds.soundBase, soundKey);
    }

    /**
     * Play a carpentry game sound effect after the specified delay.
     */
    protected void playSound (String soundKey, int delay)
    {
        _yoctx.getSoundManager().a(
            bek.e, CarpentrySounds.soundBase, soundKey, delay);
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();

        // if it's a movement command...
        if (cmd.equals("left_mv")) {
            if (_curTool != null) {
                moveCurTool(-1, 0);
            } else {
                // With nothing held, up and down step through the slots just like left and right,
                // because the slots form one row.
                changeSelectedTool(_curToolIdx-1);
            }

        } else if (cmd.equals("right_mv")) {
            if (_curTool != null) {
                moveCurTool(1, 0);
            } else {
                changeSelectedTool(_curToolIdx+1);
            }

        } else if (cmd.equals("up_mv")) {
            if (_curTool != null) {
                moveCurTool(0, -1);
            } else {
                changeSelectedTool(_curToolIdx-1);
            }

        } else if (cmd.equals("down_mv")) {
            if (_curTool != null) {
                moveCurTool(0, 1);
            } else {
                changeSelectedTool(_curToolIdx+1);
            }

        } else if (cmd.equals("place")) {
            place(false);

        } else if (cmd.equals("clock_rot")) {
            rotate(true);

        } else if (cmd.equals("counter_rot")) {
            rotate(false);

        } else if (cmd.equals("flip")) {
            flip();

        } else if (cmd.equals("0toolCh")) {
            chooseTool(0);

        } else if (cmd.equals("1toolCh")) {
            chooseTool(1);

        } else if (cmd.equals("2toolCh")) {
            chooseTool(2);

        } else if (cmd.equals("0hole")) {
            chooseHole(0);
        } else if (cmd.equals("1hole")) {
            chooseHole(1);
        } else if (cmd.equals("2hole")) {
            chooseHole(2);
        } else if (cmd.equals("3hole")) {
            chooseHole(3);

        } else {
            return super.handleAction(action);
        }

        // we've handled whatever action they were talking about
        return true;
    }

    /**
     * Position the specified tool within its toolbox.
     */
    protected void positionToolInBox (int idx)
    {
        // Slots are 90 pixels (5 tiles) apart, starting 2 tiles after pixel 73. Slot 0 sits at x
        // 109, slot 1 at 199 and slot 2 at 289, all at y 284.
        int x = 73 + 18 * (idx*5 + 2);
        _tools[idx].setLocation(x, 284);
        // Outlines used here are 0 none, 1 selected, 2 can place, 3 cannot place, 4 pending and 5
        // recorded.
        _tools[idx].setOutline(idx == _curToolIdx ? 1 : 0);
        _tools[idx].setPlacing(false);
    }

    /**
     * Change which tool is currently selected.
     */
    protected void changeSelectedTool (int newidx)
    {
        // Rejects out-of-range and unchanged indexes, so arrow keys at either end do nothing and
        // _tools is never indexed past 0..2.
        if ((newidx < 0) || (newidx >= 3) ||
            (newidx == _curToolIdx)) {
            return;
        }

        // deselect the current tool
        _tools[_curToolIdx].setOutline(0);

        // swap to the new tool
        _curToolIdx = newidx;
        _tools[_curToolIdx].setOutline(1);
    }

    /**
     * Pick up the specified tool into your paws as the current tool.
     */
    protected void chooseTool (int idx)
    {
        // make sure our placed piece is properly recorded
        // (if it hasn't already been)
        checkRecordPlacedPiece();

        // change which tool is currently selected
        int oldidx = _curToolIdx;
        // The index is set before the same-tool early return, which is harmless because it is
        // unchanged.
        _curToolIdx = idx;

        // if there was an old current tool...
        if (_curTool != null) {
            // do nothing if we're choosing the same tool
            if (oldidx == idx) {
                return;
            }

            // otherwise, move the last thing we were
            // editing back where it belongs
            positionToolInBox(oldidx);

        } else {
            // reset the tool we were hovering over
            _tools[oldidx].setOutline(0);
        }

        // grab the new tool
        _curTool = _tools[_curToolIdx];
        _curTool.setPlacing(true);
        // The new tool appears at the last cursor tile.
        positionCurTool(_curLoc.x, _curLoc.y);
    }

    /**
     * Look at one of the holes.
     */
    protected void chooseHole (int holedex)
    {
        if (_curTool != null) {
            // move over.. well.. we want to be putting it roughly
            // near the center.
            Point p = _cview.getHoleOrigin(holedex);
            // Centers the tool on the hole using integer halves. For example, a width of 5 adds 2.
            Hole h = _cboard.getHole(holedex);
            positionCurTool(
                p.x + (h.getWidth() / 2),
                p.y + (h.getHeight() / 2));
        }
    }

    /**
     * Move the current tool by the specified increments, stopping at the
     * edges of the board.
     */
    protected void moveCurTool (int dx, int dy)
    {
        positionCurTool(_curLoc.x + dx, _curLoc.y + dy);
    }

    /**
     * Update the current Tool's location according to the specified
     * coordinates.
     */
    protected void positionCurTool (int x, int y)
    {
        // stay within one tile of where the piece was placed
        if (_placedLoc != null) {
            // Once a piece sits in a hole, it can only be nudged one tile either way. For example,
            // with _placedLoc.x of 10, a requested x of 14 becomes 11. This runs before the board
            // clamp, so the board edges still win.
            x = Math.min(_placedLoc.x + 1, Math.max(_placedLoc.x - 1, x));
            y = Math.min(_placedLoc.y + 1, Math.max(_placedLoc.y - 1, y));
        }

        // cut off at the edges of the board
        x = Math.min(23, Math.max(0, x));
        // The board is 24 by 32 tiles, so x stays in 0..23 and y in 0..31.
        y = Math.min(31, Math.max(0, y));

        // adjust our location as necessary
        _curLoc.setLocation(x, y);

        // position the sprite accordingly
        _curTool.setLocation(
            _curLoc.x * 18,
            _curLoc.y * 18);

        // outline the sprite depending on its placement state
        checkCurToolOutline();
    }

    /**
     * Check which outline the current tool should have.
     */
    protected void checkCurToolOutline ()
    {
        // use the selection outline if we're still in the tile band
        if (_cview.containsCell(_curLoc.x, _curLoc.y)) {
            // Over the tile band, the tool keeps the plain selection outline.
            _curTool.setOutline(1);

        } else {
            // see if there is a hole under the sprite
            Point loc = new Point(_curLoc);
            ToolShape shape = _curTool.getPiece();
            int holedex = _cview.getHoleIndexAt(loc, shape);
            int ocolor;
            // Red (3) means there is no hole under the tool or checkPiece rejects the spot; green
            // (2) means placement is allowed.
            if (holedex == -1 ||
                0 == _cboard.getHole(holedex).
                checkPiece(shape, loc.x, loc.y)) {
                // indicate we can't place our tool
                ocolor = 3;

            } else {
                // indicate we can place our tool
                ocolor = 2;
            }
            _curTool.setOutline(ocolor);
        }
    }

    /**
     * Flip the current tool.
     */
    protected void flip ()
    {
        if (_curTool != null) {
            _curTool.flip();
            checkCurToolOutline();
        }
    }

    /**
     * Rotate the current tool in the desired direction.
     */
    protected void rotate (boolean clockWise)
    {
        if (_curTool != null) {
            _curTool.rotate(clockWise);
            checkCurToolOutline();
        }
    }

    /**
     * Place the current tool if we're over an appropriate place to put
     * it.
     */
    protected void place (boolean fromMouse)
    {
        if (notPlaying()) {
            return;
        }

        // if we have a current tool...
        if (_curTool != null) {
            // if we're over the tile band, just deselect this tool
            if (_cview.containsCell(_curLoc.x, _curLoc.y)) {
                // move the current tool back to its slot
                _curTool.setPlacing(false);
                // Clearing _curTool first is harmless, because positionToolInBox reads only the
                // index. The slot gets outline 1 again since it is still selected.
                _curTool = null;
                positionToolInBox(_curToolIdx);

            } else {
                // otherwise, attempt to place it on the hole
                placeOnHole();
            }

            // in either case, we're done

        } else {
            // if we got this from the mouse...
            if (fromMouse) {
                // only pick up a tool if the press was over the tool band
                if (!_cview.containsPixel(_mouseDown.x, _mouseDown.y)) {
                    // A mouse pickup needs the press to be over the tool band. Keyboard placement
                    // skips this check. When called from a release, _mouseDown is already set,
                    // because dragging requires it.
                    return;
                }
            }
            // make sure our placed piece is properly recorded
            // (if it hasn't already been)
            checkRecordPlacedPiece();

            // go get the current tool
            _curTool = _tools[_curToolIdx];
            _curTool.setPlacing(true);
            // The tool's slot pixels become the cursor tile. For example, slot 0 at (109, 284)
            // becomes tile (6, 15).
            _curLoc.setLocation(
                _curTool.getX()/18,
                _curTool.getY()/18);
        }
    }

    /**
     * Place the current tool on a hole, if possible.
     */
    protected void placeOnHole ()
    {
        // don't do anything if we're playing an animation
        if ((_willScroll != null) || _cview.isScrolling()) {
            // Placing is refused while a scroll is pending or running. _willScroll is cleared only
            // in its own callback.
            return;
        }

        // A non-null _placedLoc means the pending piece was picked up again. In that case no new
        // debt is taken, no sprite is added and the slot is not refilled.
        boolean reposition = (_placedLoc != null);

        Point loc = new Point(_curLoc);
        ToolShape shape = _curTool.getPiece();
        int holedex = _cview.getHoleIndexAt(loc, shape);
        if (holedex == -1) {
            // no hole under the sprite
            return;
        }
        Hole hole = _cboard.getHole(holedex);
        int willCover = hole.checkPiece(shape, loc.x, loc.y);
        if (willCover == 0) {
            // the piece can't be placed here
            return;
        }

        if (shape.isPutty()) {
            playSound("putty_use");

        } else {
            // A cover result of 5 plays the perfect sound; any other nonzero result plays the
            // overlap sound.
            playSound((willCover == 5) ?
                      "piece_place_perfect" : "piece_place_overlap");
        }

        // remove from its slot in the toolbox
        _placedTool = _curTool;
        _placedLoc = new Point(_curLoc);
        _curTool = null;

        // if we're not replacing ourselves on the hole...
        if (!reposition) {
            // mark down the debt we'll incur when removing this piece
            _debt = _cboard.pieceWillApply(holedex);

            // add the sprite to the panel
            _cview.placePieceInHole(hole.getHoleId(), _placedTool);
            // get a new current tool in place
            _cboard.populateNextTool(_curToolIdx);
            // The board is advanced before the view builds the sprite for the emptied slot.
            layoutTool(_curToolIdx);
        }

        // record the piece now unless more pieces need to be placed
        // on the hole
        if (reposition ||
            shape.isPutty() ||
            hole.wouldFinish(shape, loc.x, loc.y)) {
            // mark that we want things recorded now
            recordPlacedPiece();

        } else {
            // highlight the sprite and let them continue with this hole
            _placedTool.setOutline(4);
            _placedTool.setPlacing(false);
        }
    }

    /**
     * Check to see if the _placedTool is pending recording.
     */
    protected void checkRecordPlacedPiece ()
    {
        // Either _placedLoc is null, or a pending piece awaits recording.
        if (_placedLoc != null) {
            // positionCurTool dereferences _curTool, so this branch needs a held tool. Since
            // _placedLoc is set, the clamp lands the tool exactly on _placedLoc when that is on
            // the board.
            if (_placedTool == null) {
                // we've only just been set up, no tool.. let's fix that
                positionCurTool(_placedLoc.x, _placedLoc.y);
                _placedTool = _curTool;
                _curTool = null;
            }
            recordPlacedPiece();
        }
    }

    /**
     * Finish up the recording of the last placed piece.
     */
    protected void recordPlacedPiece ()
    {
        Point loc = new Point(_placedLoc);
        ToolShape shape = _placedTool.getPiece();
        int holedex = _cview.getHoleIndexAt(loc, shape);
        if (holedex == -1) {
            // no hole under the sprite
            return;
        }
        Hole hole = _cboard.getHole(holedex);

        // and mark the bits as successfully used
        int covered = hole.placePiece(shape, loc);
        if (covered == 0) {
            // this shouldn't happen, but just in case
            DutyLog.debug("Lech Walesa!? No bits covered on hole.");
            return;
        }

        // adjust the score appropriately
        int score = covered - _debt;
        // Clearing the debt keeps the next placement from paying it again.
        _debt = 0;

        // mark the sprite with the correct hole, outline and lock it down
        _placedTool.setHoleId(hole.getHoleId());
        _placedTool.setOutline(5);
        _placedTool.setPlacing(false);

        // if this is putty, fade the sprite out.
        // in any case, raise it to the highest layer for consistency
        if (shape.isPutty()) {
            ((FadingPieceSprite)_placedTool).startFade();
        }
        _cview.raisePiece(_placedTool);

        // record our progress
        addProgressEvent(
            ((shape.getType() << 24) |
             ((loc.x + 2) << 20) |
             ((loc.y + 2) << 16) |
             ((((byte)score) << 8) & 0xFF00) |
             (holedex << 4)), _cboard);

        // tick up the number of squares filled
        _dpanel.updateScore(score, 1);

        // end this current piece
        _placedTool = null;
        // Once _placedLoc is null, checkRecordPlacedPiece does nothing and the next placement is
        // not a reposition.
        _placedLoc = null;

        // if the hole is now full...
        if (hole.isFilled()) {
            handleHoleFilled(hole, holedex);
        }
    }

    /**
     * Handle a hole becoming filled.
     */
    protected void handleHoleFilled (Hole hole, int holedex)
    {
        String msg;
        String snd;

        int piecesUsed = hole.getPiecesUsed();
        int size = hole.getSize();
        int bonus = hole.computeBonus();

        // name the hole according to how many pieces were used
        if (piecesUsed == size) {
             // Grades by pieces used against hole size. For size 4: 4 is perfect, 5 good, 6 ok, 7
             // bad, and 8 or more gets the last grade.
             msg = "m.perfect";
             snd = "hole_masterpiece";

        } else if (piecesUsed == (size+1)) {
            msg = "m.good";
            snd = "hole_craftsmanship";

        } else if (piecesUsed == (size+2)) {
            msg = "m.ok";
            snd = "hole_fair_job";

        } else if (piecesUsed < (size*2)) {
            msg = "m.bad";
            snd = "hole_sloppy_work";

        } else {
            msg = "m.booch";
            snd = "hole_pigs_breakfast";
        }

        // let the user know how good they did
        g2 g =
            _cview.showMessage(_msgs.c(msg), holedex, Color.WHITE, 2);
        playSound(snd, HOLE_SOUND_DELAY);

        // see if we get some perfect bonus:
        int consecBonus = _cboard.checkPerfectBonus(holedex);
        if (consecBonus != 0) {
            positionConsecBonusAnimation(g, holedex, consecBonus);
            // The consecutive bonus is added before the hole event is sent, so both the event and
            // the panel include it.
            bonus += consecBonus;
        }

        // see if we get a grain bonus
        if (hole.isGrainPreserved()) {
            _cview.showMessage(
                _msgs.c("m.grainbonus"), holedex, Color.YELLOW, 0);
            playSound("grain_bonus", GRAIN_SOUND_DELAY);
        }

        // now check to see if any new holes are shown
        Point p = _cboard.checkForNewHoles();

        // tick up our score
        addProgressEvent(((bonus << 8) | (holedex << 4) | 1),
                         _cboard);

        // update the score
        _dpanel.updateScore(bonus, 0);

        // scroll the board, if necessary
        if ((p.x != 0) || (p.y != 0)) {
            _willScroll = new aa9() {
                protected void a (g2 g) {
                    _cview.scroll(p.x, p.y);
                    _willScroll = null;
                }
            };
            // Hands the message animation to _willScroll. Its callback scrolls the board and
            // clears _willScroll, which lets placeOnHole run again.
            _willScroll.b(g);
        }
    }

    /**
     * Show the consecutive bonus to the right of the given animation,
     * keeping both within the bounds of the board.
     */
    protected void positionConsecBonusAnimation (g2 g, int holedex, int bonus)
    {
        // display the consecutive bonus as well, positioning it to the
        // right of the main animation.
        gx bonusAnim =
            _cview.showMessage(String.valueOf(bonus + 1), holedex, Color.WHITE, 0);
        Rectangle animR = g.getBounds();
        bonusAnim.a(
            (animR.x + animR.width),
            (animR.y - bonusAnim.getBounds().height/4));

        // get the bounds of the puzzle board
        Rectangle viewBounds = _cview.getBounds();
        // The bounds are zeroed to the view's own coordinates so the clamp uses the board's
        // extent.
        viewBounds.y = 0;
        viewBounds.x = 0;

        // clamp those bad boys to the bounds of the board.
        Point p = SwingUtil.fitRectInRect(bonusAnim.getBounds(), viewBounds);
        bonusAnim.a(p.x, p.y);

        // finally, position the initial animation to the left of it
        g.a(p.x - animR.width, animR.y);
    }

    // the current pieces that are available to use
    protected PieceSprite[] _tools = new PieceSprite[3];

    // a reference to the tool picked up into the currently selected toolbox
    protected PieceSprite _curTool;

    // a reference to the last piece placed on a hole
    protected PieceSprite _placedTool;

    // an indication of where the piece last placed on a hole was placed
    protected Point _placedLoc;

    // the tile coordinates of the cursor (or selected slot)
    protected Point _curLoc = new Point();

    // the index of the current tool (or tool currently hovered over)
    protected int _curToolIdx = 0;

    // the piece value debt to be noted if the held piece is placed
    protected int _debt = 0;

    // the board view, our resident view object
    protected CarpentryBoardView _cview;

    /** The carpentry board currently associated with the controller. */
    protected CarpentryBoard _cboard;

    // used to animate scrolling
    protected aa9 _willScroll;

    // if we're dragging or considering dragging
    protected boolean _drag = false;

    // the location of the last mouse press
    protected Point _mouseDown;

    // the message bundle for carpentry
    protected a8 _msgs;

    /** The number of pixels to move the mouse before dragging a piece. */
    protected static final int DRAG_HYSTERESIS = 15;

    /** The delay before playing the grain bonus sound. */
    protected static final int GRAIN_SOUND_DELAY = 1640;

    /** The delay before playing the hole filled sound. */
    final static protected int HOLE_SOUND_DELAY = 640;
}
