package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.util.aq;
import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.yr;
import com.garrotia.puzzle.client.PuzzleControllerDelegate;
import com.garrotia.puzzle.client.bkw;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.puzzle.drop.client.bk9;
import com.garrotia.puzzle.drop.client.blg;
import com.garrotia.puzzle.drop.client.bnh;
import com.garrotia.puzzle.drop.client.bxl;
import com.garrotia.puzzle.drop.util.bx0;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.puzzle.duty.navi.util.ChainFinder;
import com.garrotia.yohoho.puzzle.duty.navi.util.PatternHelper;
import com.garrotia.yohoho.puzzle.duty.navi.util.UnconstrainedPieceDropper;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Handles the bulk of the work for the {@link NaviController}
 * class.
 */
public class NaviControllerDelegate extends bk9
    implements NaviMarker, NaviListener
{
    public NaviControllerDelegate (NaviController ctrl)
    {
        super(ctrl, new NullPolicy());
    }

    @Override // documentation inherited
    public void a (aq ctx, PlaceConfig config)
    {
        super.a(ctx, config);

        this.config = (NaviConfig)config;
        ringCount = this.config.ringCount;

        // get a handle on our message bundle and view
        messages = a.j().a("puzzle.navi");
        placeView = (NaviPlaceView)b.getPlaceView();
        boardView = (NaviBoardView)d;
        board = (RingBoard)e;

        // initialize ring highlight
        ringIndex = ringCount - 1;
        // The view draws ring image ringCount - highlightRing - 1, so with 4 rings the starting
        // highlight of 3 shows image 0.
        boardView.setHighlightRing(ringIndex);
    }

    /**
     * Returns true for the Navi commands handled here. Anything else falls through to the
     * superclass.
     */
    @Override // documentation inherited
    public boolean a (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals("rotate_ring_ccw") ||
                cmd.equals("rotate_ring_cw")) {
            rotateRing(cmd);
        } else if (cmd.equals("jump_ring_out")) {
            jumpRing(false);
        } else if (cmd.equals("jump_ring_in")) {
            jumpRing(true);
        } else if (cmd.equals("drop_piece")) {
            dropPiece();
        } else {
            return super.a(action);
        }

        return true;
    }

    protected void playSound (String key)
    {
        b.playSound(NaviSounds.SOUNDS_GROUP, key);
    }

    @Override
    public void a (Board board)
    {
        super.a(board);
        this.board = (RingBoard)board;
    }

    /**
     * The drop handler and the starting level are set up before the first constellation is
     * requested from the board.
     */
    @Override
    public void g ()
    {
        // create a new scorer
        dropHandler = new NaviDropHandler(this);
        dropHandler.reset();

        // note our starting level
        board.initLevel(
            ((NaviObject)((PuzzleControllerDelegate)this).b).startingLevel);
        NaviLog.logInfo(
                "Set starting difficulty to " + board.getLevel() + ".");

        // Get starting constellation
        fetchConstellation();

        super.g();
    }

    @Override // documentation inherited
    public void l ()
    {
        super.l();
        clearTransients();
    }

    /**
     * Stops the falling piece and discards any rotation queued while a previous one was running.
     */
    @Override // documentation inherited
    protected void e ()
    {
        super.e();
        if (currentPiece != null) {
            currentPiece.t();
        }
        queuedCommand = null;
    }

    @Override // documentation inherited
    public void h ()
    {
        super.h();
        clearTransients();
    }

    /**
     * Cancelling the rotation puts the saved ring pieces back on the board. Nulling targets lets
     * the next tick fetch a fresh constellation.
     */
    protected void clearTransients ()
    {
        targets = null;
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        if (currentPiece != null) {
            boardView.b(currentPiece);
            currentPiece = null;
        }
    }

    /**
     * This runs every tick, but it only fetches while targets is null, that is, after a
     * constellation was resolved or cleared.
     */
    @Override // documentation inherited
    public void a (long elapsed)
    {
        // if in need of a constellation, get one
        fetchConstellation();

        super.a(elapsed);
    }

    /**
     * While a rotation is animating, only the latest request is kept. Each new one overwrites
     * queuedCommand, and runQueuedRotation replays it during evolution.
     */
    protected void rotateRing(String command)
    {
        // make sure the board is ready
        if (!b.hasAction() || !aa()) {
            return;
        }

        // ensure that the ring is not empty
        if (board.isRowEmpty(ringIndex)) {
            return;
        }

        // queue request if already rotating
        if (rotation != null) {
            queuedCommand = command;
            return;
        }

        boolean cw = command.equals("rotate_ring_cw");
        rotation = new RingRotation(this, ringIndex, cw);
        rotation.start();

        // stop current falling piece
        stopPiece();
    }

    /**
     * Clamped to [0, ringCount - 1], and "in" raises the index. With 4 rings at index 3, jumping
     * in stays at 3.
     */
    protected void jumpRing(boolean in)
    {
        // make sure the board is ready
        if (!b.hasAction()) {
            return;
        }

        // don't allow jumps to wrap
        ringIndex = (in) ?
                Math.min(ringIndex + 1, board.getRingCount() - 1) :
                Math.max(ringIndex - 1, 0);

        // update highlight
        boardView.setHighlightRing(ringIndex);
    }

    /**
     * Switches the falling piece to the fast speed of 0.5 instead of 0.005.
     */
    protected void dropPiece()
    {
        if (currentPiece == null) {
            return;
        }
        currentPiece.a(b(true));
    }

    /**
     * Precondition: currentPiece is non-null. Pieces always land on ring 0. The old occupant is
     * read before setPiece so that landing on a filled cell can be detected.
     */
    protected void landPiece ()
    {
        // place the piece on the board and clear it out of the board view
        int octidx = currentPiece.l();
        int ringidx = 0;
        int piece = currentPiece.n()[0];
        b.addProgressEvent(2, board);
        placeView.updateScore(0, PLACED_BONUS);
        int opiece = board.getPiece(octidx, ringidx);
        board.setPiece(octidx, ringidx, piece);
        boardView.markDirty(octidx, ringidx);
        bxl landed = currentPiece;
        currentPiece = null;

        boardView.b(landed);

        // play a nifty sound
        if (board.getPiece(octidx, ringidx + 1) != -1) {
            playSound("star_drop");
        }

        // check for booch
        if (ringidx == 0 && opiece != -1) {
            NaviLog.logInfo("Ze booch " +
                    "[octidx=" + octidx + ", piece=" + piece +
                    ", opiece=" + opiece + ", targets=" + targets + "].");
            playSound("booched");
            g2 scoreAnim =
                boardView.a(messages.b("m.score_booch"), bnh.a);
            scoreAnim.a(x);
            boardView.e(scoreAnim);
            boardView.c(scoreAnim);
            b.systemMessage("puzzle.navi", "m.booched_it");
            b.resetGame();
        }
    }

    /**
     * Fast drops move 100 times quicker than normal ones.
     */
    @Override
    protected float b (boolean fast)
    {
        return fast ? 0.5f : 0.005f;
    }

    @Override
    protected bx0 n ()
    {
        return new UnconstrainedPieceDropper();
    }

    /**
     * Short-circuit order: each call runs only the first step that changes the board. A queued
     * rotation starts only when nothing else evolved.
     */
    @Override
    protected boolean o ()
    {
        boolean evolved =
            af() ||
            resolveConstellation() ||
            resolveChains() ||
            runQueuedRotation();

        // stop current falling piece if the board changed
        if (evolved) {
            stopPiece();
        }

        return evolved;
    }

    @Override
    protected void a (bxl piece, int octidx, int ringidx)
    {
        playSound("star_drop");
        super.a(piece, octidx, ringidx);
    }

    protected void stopPiece ()
    {
        if (currentPiece != null && currentPiece.s()) {
            currentPiece.t();
        }
    }

    /**
     * Flushes the score accumulated by the last evolution before resetting the handler. A new
     * piece spawns only when none is in play.
     */
    @Override // documentation inherited
    protected void p ()
    {
        // update score
        placeView.updateScore(dropHandler.getTotalScore(), 0);
        dropHandler.reset();

        if (currentPiece == null) {
            spawnPiece();

        } else if (!currentPiece.s()) {
            currentPiece.o();
        }
    }

    /**
     * Pieces start at the slow speed, and dropListener lands them when they come to rest.
     */
    protected void spawnPiece ()
    {
        int piece = board.getNextPiece();
        int octant = board.getNextOctant();

        // create the falling piece sprite
        currentPiece = boardView.c(octant, piece);
        currentPiece.a(b(false));
        currentPiece.c(dropListener);

        // add the piece to the view
        boardView.a(currentPiece);
    }

    /**
     * The queue is cleared before replaying, so rotateRing can re-queue if a rotation is still
     * active. Returns true even when rotateRing ignores the command.
     */
    protected boolean runQueuedRotation()
    {
        if (queuedCommand != null) {
            String pending = queuedCommand;
            queuedCommand = null;
            rotateRing(pending);
            return true;
        }
        return false;
    }

    /**
     * Fires only once every target cell matches. Targets are nulled afterwards so the next tick
     * fetches a new constellation.
     */
    protected boolean resolveConstellation ()
    {
        // resolve constellation
        if (targets != null && PatternHelper.matchesPattern(board, targets)) {
            // play a sound
            playSound(constellationName());

            // apply constellation
            PatternHelper.applyPattern(board, targets, dropHandler);
            dropHandler.advanceChain();

            // update the score
            placeView.updateScore(dropHandler.getTotalScore(), 0);
            dropHandler.reset();

            // update view
            boardView.setTargets(null);
            targets = null;
            return true;
        }
        return false;
    }

    /**
     * The sound depends on the count and on how many targets share a ring. Only the first three
     * are examined. Rings {1,1,1} give huge, {1,1,2} big and {0,1,2} medium.
     */
    protected String constellationName ()
    {
        int size = targets.getCount();
        if (size == 1) {
            return "constellation_single";
        } else if (size == 2) {
            return (targets.getRing(0) == targets.getRing(1)) ?
                "constellation_medium" : "constellation_small";
        } else {
            int ring0 = targets.getRing(0);
            int ring1 = targets.getRing(1);
            int ring2 = targets.getRing(2);

            return (ring0 == ring1 && ring1 == ring2) ?
                "constellation_huge" :
                (ring0 == ring1 || ring0 == ring2 || ring1 == ring2) ?
                "constellation_big" : "constellation_medium";
        }
    }

    /**
     * Returns true only when a new constellation was fetched.
     */
    protected boolean fetchConstellation()
    {
        if (targets != null) {
            return false;
        }
        targets = new ConstellationTargets();

        // ask the board for a constellation
        board.getNextConstellation(targets);

        // update view
        boardView.setTargets(targets);

        return true;
    }

    /**
     * Plays one sound per destroyed entry. The chain message appears only from the second chain
     * on. advanceChain runs even when nothing was destroyed.
     */
    protected boolean resolveChains ()
    {
        // score chains and selectively advance
        List destroyed = chainDetector.findChains(board, dropHandler);
        int size = destroyed.size();
        dropHandler.getTotalScore();

        // play destruction sounds
        if (size > 0) {
            for (int ii = 0; ii < size; ii++) {
                playSound("star_destroy");
            }

            // show chain message
            int chainCount = dropHandler.getChainCount();
            if (chainCount > 1) {
                showChainMessage(chainCount);
            }

        }

        dropHandler.advanceChain();
        return size > 0;
    }

    protected void showChainMessage (int chainCount)
    {
        // Message keys stop at m.chain3, so a chain count of 5 still shows m.chain3.
        int rchainIndex = Math.min(chainCount, 3);
        String message = messages.b("m.chain" + rchainIndex);
        bkw chainAnim = boardView.a(
                message, bnh.b);
        boardView.e(chainAnim);
        boardView.a(chainAnim);
    }

    /**
     * Called from the rotation's completion callback. The event packs the ring above bit 24 and
     * the direction at bit 16: ring 2 clockwise gives (2<<24)|(1<<16)|1 = 33619969.
     */
    protected void applyRotation (int ringidx, boolean clockwise)
    {
        // increment board op counter
        int adir = (clockwise) ? 1 : 0;
        int event =
            (ringidx << 24) |
            (adir << 16) |
            1;
        b.addProgressEvent(event, board);

        // rotate it
        board.rotate(ringidx, clockwise);
        // Cleared before z() so that a queued rotation replayed during evolution is allowed to
        // start.
        rotation = null;

        // check for evolutions
        z();
    }

    /** Returns the puzzle object for the helper classes. */
    protected PuzzleObject getPuzzleObject ()
    {
        return ((PuzzleControllerDelegate)this).b;
    }

    /** Returns the observer that animations report to. */
    protected yr getAnimationObserver ()
    {
        return x;
    }

    /** Lets the helper classes re-run the board evolution. */
    protected void evolveBoard ()
    {
        z();
    }

    /** ring index of command ring. */
    protected int ringIndex;

    /** ring rotation helper. */
    protected RingRotation rotation;

    /** pattern target sets. */
    protected ConstellationTargets targets;

    /** unconstrained falling piece sprite. */
    protected bxl currentPiece;

    /** number of rings on the board. */
    protected int ringCount;

    /** the puzzle configuration. */
    protected NaviConfig config;

    /** reusable chain detector. */
    protected ChainFinder chainDetector = new ChainFinder();

    /** queued command. */
    protected String queuedCommand;

    /** the navi message bundle. */
    protected MessageBundle messages;

    /** place view. */
    protected NaviPlaceView placeView;

    /** board view. */
    protected NaviBoardView boardView;

    /** board model. */
    protected RingBoard board;

    /** drop handler. */
    protected NaviDropHandler dropHandler;

    /** lands the falling piece when it comes to rest. */
    protected blg dropListener = new blg()
    {
        // Lands the piece, then re-runs evolution so placements can trigger chains.
        public void a (
                bxl piece, long tickstamp, int col, int row)
        {
            piece.t();

            piece.d(row, col);
            landPiece();
            z();
        }
    };

    /**
     * Passed as the second updateScore argument on every landing.
     */
    protected static final int PLACED_BONUS = 1;
}
