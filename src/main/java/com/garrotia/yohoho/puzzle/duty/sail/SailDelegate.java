package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.media.animation.g2;
import com.garrotia.puzzle.client.bkw;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.drop.client.bk9;
import com.garrotia.puzzle.drop.client.bnh;
import com.garrotia.puzzle.drop.client.bxk;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoard$1;
import com.garrotia.puzzle.drop.data.bx2;
import com.garrotia.puzzle.drop.util.blj;
import com.garrotia.puzzle.drop.util.bx0;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailPieceMatcher;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailPieceRules;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailPieces;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailScorer;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.List;

/**
 * Enforces the rules of the sail puzzle game.
 */
public class SailDelegate extends bk9 implements SailDropListener, SailTarget
{
    public SailDelegate (SailController ctrl)
    {
        super(ctrl, new SailDropRules());
    }

    // documentation inherited
    public void a (CrowdContext ctx, PlaceConfig config)
    {
        // The superclass setup runs first and supplies the view and board view read below. The
        // context must be a YoClientContext and the view a SailPlaceView.
        super.a(ctx, config);

        // save off a casted _ctx reference
        context = (YoClientContext)ctx;

        // and a casted _view
        view = (SailPlaceView)super.b.getPlaceView();
        boardView = (SailBoardView)super.d;

        // and messages
        msgs = context.j().a("puzzle.sail");
    }

    /**
      * A shortcut to trigger a sound when playing sail.
      */
    protected void playSound (String key)
    {
        super.b.playSound(SailSounds.MUSIC, key);
    }

    // documentation inherited
    public void a (PlaceObject plobj)
    {
        super.a(plobj);

        // The place object must be a SailObject, or this cast fails.
        sailObject = (SailObject)plobj;

        // prime all the sound effects used by this delegate
        context.getSoundManager().a(
            SailSounds.MUSIC, SailSounds.SOUND_NAMES);
    }

    // documentation inherited
    public void b (PlaceObject plobj)
    {
        // Releases the same sound set and names that were primed when the object arrived.
        super.b(plobj);

        // release the sound effects again
        context.getSoundManager().b(SailSounds.MUSIC, SailSounds.SOUND_NAMES);
    }

    // documentation inherited
    protected void b ()
    {
        super.b();

        boardOps.reset();
    }

    // documentation inherited
    protected boolean w ()
    {
        // The blocked board is checked first, so a blocked board takes the penalty even when no
        // targets remain. Both branches reset the game and return true; only a continuing game
        // resets boardOps.
        if (board.isDropBlocked()) {
            // apply the booch penalty
            view.updateScore(SailScorer.PENALTY, 0);

            playSound("board_booched");

            // show the booch penalty animation
            g2 animation =
                boardView.a(msgs.b("m.score_booch"), bnh.a);
            animation.a(x);
            boardView.e(animation);
            boardView.c(animation);

            // announce the booch in chat
            super.b.systemMessage("puzzle.sail", "m.booched_it");

            // finally, reset the game
            super.b.resetGame();
            return true;

        } else if (board.getTargetCount() == 0) {
            playSound("board_cleared");

            // run the "cleared" animation
            g2 animation = boardView.b(
                msgs.b("m.board_clear"), bnh.a, 0);
            animation.a(x);
            boardView.e(animation);
            boardView.c(animation);

            // finally, reset the game
            super.b.resetGame();
            return true;
        }

        // reset state data
        boardOps.reset();

        return false;
    }

    // documentation inherited
    protected bxk x ()
    {
        return boardView.createPiece(board.getNextPieces());
    }

    // documentation inherited
    protected int[] y ()
    {
        return board.peekNextPieces();
    }

    // documentation inherited
    public void a (Board puzboard)
    {
        super.a(puzboard);

        // save off casted board instance
        board = (SailBoard)puzboard;
    }

    // documentation inherited
    protected int u ()
    {
        return 1;
    }

    // documentation inherited
    protected boolean o ()
    {
        // The short-circuit allows at most one kind of clearing per call. Targets are checked
        // before matches, so matches are only looked for when no target completed.
        return af() || destroyCompletedTargets() ||
            destroyMatchedPieces();
    }

    // documentation inherited
    protected void p ()
    {
        // post landing score update
        if (scorePending) {
            // This only runs on the first pass after a drop, because scorePending is set in ac and
            // cleared here. The landed total replaces the in-flight point added there.
            int newScore = boardOps.getScore();
            newScore += board.getNewlyFilled();

            view.updateScore(newScore, 0);

            scorePending = false;
        }

        super.p();
    }

    /**
     * Destroy any matches on the board.
     *
     * @return true if any matched pieces were found.
     */
    protected boolean destroyMatchedPieces ()
    {
        List destroyed = matcher.a(super.e, boardOps);

        int size = destroyed.size();
        if (size > 0) {
            // The round is ended before the score and roundCount are read. Combo text shows only
            // in round 1, and chain text only from round 2 on.
            boardOps.endRound();

            int fontSize = boardView.a(
                "sail", boardOps.getScore(), 400);
            for (int ii = 0; ii < size; ++ii) {
                playSound("piece_destroy");

                // get the match
                bx2 match = (bx2)destroyed.get(ii);

                // the area covered by the match
                int wid = (match.a == 0) ? match.d : 1;
                // When match.a is 0, the match spans match.d columns of one row; otherwise it
                // spans match.d rows of one column. Example: a = 0 and d = 5 covers a 5 by 1 area.
                int hei = (match.a == 0) ? 1 : match.d;

                // get a combo message for this match
                String msg = getComboMessage(match.d);

                // only show the combo message before a chain has built up
                if (msg != null && boardOps.roundCount < 2) {
                    // create the message view and add it
                    bkw bview = boardView.a(
                            msg, bnh.a, fontSize,
                            match.b, match.c, wid, hei);
                    boardView.e(bview);

                    // and animate the text as it expires
                    boardView.a(bview);
                }
            }

            // show a chain animation if needed
            if (boardOps.roundCount > 1) {
                showChainMessage(boardOps.roundCount, fontSize);
            }

            return true;
        }

        return false;
    }

    /**
     * Destroy any completed targets on the board.
     *
     * @return true iff any completed targets were found.
     */
    protected boolean destroyCompletedTargets ()
    {
        // get all targets on the board that are completed
        boardOps.setTargeting(true);
        // Targeting is switched on only for this call, so only pieces cleared by targets are
        // recoloured in BoardOps.
        List targets = board.getCompletedTargets(boardOps);
        boardOps.setTargeting(false);

        // if there are none, we're done here
        int tsize = targets.size();
        if (tsize <= 0) {
            return false;
        }

        boardOps.endRound();

        int fontSize = boardView.a("sail", boardOps.getScore(), 400);
        // The sound plays once per target. The message key caps at 4, so 6 targets in one round
        // use m.target4.
        for (int ii = 0; ii < tsize; ii++) {
            // play the appropriate sound
            playSound("platform_destroy");

            // get the target
            TargetInfo target = (TargetInfo)targets.get(ii);

            // animate the target while it's destroying itself
            boardView.addTarget(target);

            // show a message for the target
            if (boardOps.roundCount < 2) {
                // the message key depends on how many targets were completed, at most four
                String message = msgs.b("m.target" + Math.min(tsize, 4));

                // create the message view and add it
                bkw bview = boardView.a(
                    message, bnh.a, fontSize,
                    target.getX(), target.getY(), target.getWidth(), target.getHeight());
                boardView.e(bview);

                // and animate the text as it expires
                boardView.a(bview);
            }
        }

        // show a chain animation if needed
        if (boardOps.roundCount > 1) {
            showChainMessage(boardOps.roundCount, fontSize);
        }

        return true;
    }

    protected void showChainMessage (int multiplier, int fontSize)
    {
        // The first chain message is m.chain2, since it is only shown for roundCount above 1. Any
        // roundCount above 6 reuses m.chain6.
        int chainCount = Math.min(multiplier, 6);

        // create the message view and add it
        String message = msgs.b("m.chain" + chainCount);
        bkw bview =
            boardView.b(message, bnh.b, fontSize);
        boardView.e(bview);

        // and animate the chain text as it expires
        boardView.a(bview);
    }

    /**
     * Get the combo message that corresponds to a combo of the specified length.
     */
    protected String getComboMessage (int length)
    {
        // With T as FREE_THRESHOLD: a length up to T gives no message, T + 1 gives m.combo0, and T
        // + 2 or more gives m.combo1.
        if (length <= SailScorer.FREE_THRESHOLD) {
            return null;
        }

        // shorter combos get the lesser message
        if (length < SailScorer.FREE_THRESHOLD + 2) {
            return msgs.b("m.combo0");
        }

        return msgs.b("m.combo1");
    }

    // documentation inherited
    protected void ac ()
    {
        // play the piece drop sound
        playSound("piece_drop");

        // encode the orientation and both piece positions into the progress event
        int orient = n.aa();
        int[] cols = n.f();
        int[] rows = n.e();
        // The first piece's column and row are followed by the second piece's, each taking 5 bits.
        int event = encodeDropEvent(orient, cols, rows);

        // trigger the drop event
        super.b.addProgressEvent(event, super.e);

        // pre-add an "in-flight" score based on the drop
        view.updateScore(0, 1);

        // this score will need to be corrected when the piece "lands"
        scorePending = true;

        // get the array of pieces we just dropped...
        int[] pieces = n.n();

        // ...and reset their orientation if either one lies above the board
        if (rows[0] < 0 || rows[1] < 0) {
            // If either piece lies above the board, both pieces have their orientation cleared.
            for (int ii = 0; ii < pieces.length; ii++) {
                pieces[ii] = SailPieces.orientPiece(
                    pieces[ii], -1);
            }

            n.a(pieces);
        }
    }

    /**
     * Encodes the specified params into an integer for the drop event.
     */
    protected int encodeDropEvent (int orient, int[] cols, int[] rows)
    {
        // Bit layout: orient from bit 20, col0 at bits 15-19, row0 at 10-14, col1 at 5-9, row1 at
        // 0-4. Example: orient 2, col0 3, row0 -1, col1 4, row1 0 gives 2212992. orient is not
        // masked and must be non-negative to keep the high bits clear.
        return (orient << 20) | ((encodeCoord(cols[0])) << 15) |
            ((encodeCoord(rows[0])) << 10) | ((encodeCoord(cols[1])) << 5) |
            ((encodeCoord(rows[1])) << 0);
    }

    /**
     * Encodes the specified coordinate, using a negativity bit if the
     * coordinate is negative.
     */
    protected byte encodeCoord (int coord)
    {
        // Bit 4 is the sign and the low 4 bits are the magnitude, so -1 becomes 0x11. Magnitudes
        // above 15 wrap, so 16 encodes as 0. The result never exceeds 0x1F, so widening it to int
        // never sign-extends.
        return (byte)((coord < 0) ?
            (0x10 | (Math.abs(coord) & 0xF)) :
            (coord & 0xF));
    }

    // documentation inherited
    protected float b (boolean fast)
    {
        return (fast) ? 0.8f : 0.03f;
    }

    // documentation inherited
    protected bx0 n ()
    {
        // A new rules object is created on every call.
        return new SailPieceRules();
    }

    /** Animates each cleared piece while scoring board operations. */
    protected class BoardOps extends SailScorer
    {
        // documentation inherited
        public boolean a (DropBoard board, int xx, int yy)
        {
            int piece = board.getPiece(xx, yy);
            // Empty cells get no animation, but the scoring below still runs for them.
            if (piece != -1) {
                // while checking targets the piece is recoloured...
                if (_targeting) {
                    piece = SailPieces.makePiece(piece, 7);

                } else {
                    // ...otherwise only its orientation is cleared
                    piece = SailPieces.orientPiece(piece, -1);
                }

                g2 animation = boardView.a(piece, xx, yy);
                animation.a(SailDelegate.this.x);
                boardView.c(animation);
            }

            // now do the normal scorin'
            return super.a(board, xx, yy);
        }

        /** Passes each position of a completed target on to the board view. */
        protected class LandingOp implements DropBoard$1
        {
            // documentation inherited
            public boolean a (DropBoard board, int xx, int yy)
            {
                // Always returns true, so the op visits every slot of a completed target.
                boardView.g(xx, yy);
                return true;
            }
        }

        protected DropBoard$1 createConstraint ()
        {
            // The same LandingOp instance is returned on every call.
            return listener;
        }

        protected DropBoard$1 listener = new LandingOp();
    }

    protected YoClientContext context;

    protected SailPlaceView view;
    protected SailBoardView boardView;

    protected SailBoard board;
    protected SailObject sailObject;

    protected MessageBundle msgs;

    protected blj matcher = new blj(
        new SailPieceMatcher());

    /** Whether a score is pending due to a landed piece. */
    protected boolean scorePending = false;

    /** Used to evaluate clearing operations after a fall. */
    protected BoardOps boardOps = new BoardOps();
}
