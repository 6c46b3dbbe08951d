// Stand-in for the engine's drop puzzle controller delegate: falling blocks, gravity, evolution.
package com.garrotia.puzzle.drop.client;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.yr;
import com.garrotia.puzzle.client.PuzzleController;
import com.garrotia.puzzle.client.PuzzleControllerDelegate;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.bch;
import com.garrotia.puzzle.drop.data.blb;
import com.garrotia.puzzle.drop.util.a2y;
import com.garrotia.puzzle.drop.util.bx0;
import com.garrotia.puzzle.drop.util.bz4;

import java.awt.event.ActionEvent;

public abstract class bk9 extends PuzzleControllerDelegate
{
    public bk9 (PuzzleController ctrl, blb rules) {
        super(ctrl);
        b = ctrl;
        _rules = rules;
    }

    public void a (CrowdContext ctx, PlaceConfig config) {
        super.a(ctx, config);
        a = ctx;
        i = ((bch)config).getBoardWidth();
        j = ((bch)config).getBoardHeight();
        d = (bnh)((a1v)b.getPlaceView()).f();
        _pieces = n();
    }

    public void a (PlaceObject plobj) {
        super.a(plobj);
        k = b.getPlayerIndex();
    }

    public void a (Board board) {
        e = (DropBoard)board;
    }

    /** A new game starts with no block and nothing moving on the view. */
    public void g () {
        n = null;
        _evolve = false;
        d.h();
    }

    public void h () {
        if (n != null) {
            n.t();
        }
    }

    public void l () {
        if (n != null) {
            d.b(n);
            n = null;
        }
    }

    /** With the action the board evolves, and blocks start falling. */
    protected void b () {
        z();
    }

    protected void e () {
        if (n != null) {
            n.t();
        }
    }

    public void a (long tickStamp) {
        ad();
    }

    public boolean a (ActionEvent action) {
        String cmd = action.getActionCommand();
        if (cmd.equals(bz4.MOVE_LEFT) || cmd.equals(bz4.MOVE_RIGHT)) {
            moveBlock(cmd.equals(bz4.MOVE_LEFT) ? -1 : 1);
        } else if (cmd.equals(bz4.ROTATE_CW) || cmd.equals(bz4.ROTATE_CCW)) {
            rotateBlock(cmd.equals(bz4.ROTATE_CW));
        } else if (cmd.equals(bz4.DROP)) {
            if (n != null && b.hasAction()) {
                n.a(b(true));
            }
        } else {
            return false;
        }
        return true;
    }

    /** Moves the falling block a column, if the board has room for it there. */
    protected void moveBlock (int dx) {
        if (n == null || !n.s() || !b.hasAction()) {
            return;
        }
        int[] cols = n.f();
        for (int ii = 0; ii < cols.length; ii++) {
            cols[ii] += dx;
        }
        if (e.isValidDrop(n.e(), cols, n.ai())) {
            n.c(n.l() + dx);
            n.ag();
        }
    }

    /** Turns the falling block a quarter turn, if the board has room for it turned. */
    protected void rotateBlock (boolean cw) {
        if (n == null || !n.s() || !b.hasAction()) {
            return;
        }
        int oorient = n.aa(), norient = a2y.a(oorient, cw ? 1 : 0, 1);
        n.b(norient);
        int[] rows = n.e();
        boolean valid = e.isValidDrop(rows, n.f(), n.ai());
        for (int ii = 0; valid && ii < rows.length; ii++) {
            valid = rows[ii] >= -u();
        }
        n.b(oorient);
        if (valid) {
            d.a(n, norient);
            n.ah();
        }
    }

    /** Returns how many rows above the board the falling block may reach. */
    protected int u () {
        return 2;
    }

    /** Returns the speed (pixels a millisecond) of falling blocks, dropped fast or not. */
    protected float b (boolean fast) {
        return (fast || _rules.b()) ? 0.5f : 0.02f;
    }

    /** Returns the rules of which pieces fall. */
    protected abstract bx0 n ();

    /** Asks for the board to evolve, as soon as nothing moves on it. */
    protected void z () {
        _evolve = true;
        ad();
    }

    /** Evolves the board one step if one is due, no block falls and no action runs. */
    protected void ad () {
        if (!_evolve || _evolving || e == null || !b.hasAction() || n != null ||
            d.hasAction()) {
            return;
        }
        _evolving = true;
        try {
            _evolve = o();
            if (!_evolve) {
                p();
            }
        } finally {
            _evolving = false;
        }
    }

    /** Returns whether the board is settled: no evolution due and nothing moving. */
    protected boolean aa () {
        return !_evolve && !d.hasAction();
    }

    /** Makes one change to the board (starting its animations); false if there was none. */
    protected boolean o () {
        return af();
    }

    /** Called when the board has settled: the next block starts falling (if the game has them). */
    protected void p () {
        if (!_rules.a() || n != null || !b.hasAction() || w()) {
            return;
        }
        bxk block = x();
        if (block == null) {
            return;
        }
        n = block;
        n.c(y);
        d.c(n);
        n.a(b(false));
        int[] next = y();
        if (next != null && b.getPlaceView() instanceof blo) {
            ((blo)b.getPlaceView()).a(next);
        }
    }

    /** Returns true (having ended or reset the game) if the board has no room for a block. */
    protected boolean w () {
        if (e.isRowEmpty(0)) {
            return false;
        }
        b.setGameOver(true);
        return true;
    }

    /** Makes the next falling block, from {@link #y}. */
    protected bxk x () {
        int[] pieces = y();
        return (pieces == null) ? null : d.a(i / 2, -1, pieces);
    }

    /** Returns the pieces of the next block (null in a game without blocks). */
    protected int[] y () {
        return null;
    }

    /** Called when the falling block has landed, before its pieces go on the board. */
    protected void ac () {
    }

    /** Called when a piece sprite has landed: its pieces go on the board, which evolves. */
    protected void a (bxl piece, long tickStamp, int col, int row) {
        d.b(piece);
        if (piece == n) {
            ac();
            int[] cols = n.f(), rows = n.e(), pieces = n.n();
            for (int ii = 0; ii < pieces.length; ii++) {
                if (e.inBounds(cols[ii], rows[ii])) {
                    e.setPiece(cols[ii], rows[ii], pieces[ii]);
                    d.g(cols[ii], rows[ii]);
                }
            }
            n = null;
        } else {
            a(piece, col, row);
        }
        z();
    }

    /** Puts the landed column of pieces (the bottom one on the given cell) on the board. */
    protected void a (bxl piece, int col, int row) {
        int[] pieces = piece.n();
        e.setSegment(1, col, row, pieces);
        d.a(1, col, row, pieces.length);
    }

    /**
     * Starts every piece with room beneath it falling, with the pieces resting on it, as the
     * piece rules say; returns whether any started.
     */
    protected boolean af () {
        if (_pieces.a()) {
            return false;
        }
        boolean[] busy = new boolean[i];
        boolean dropped = false;
        for (int yy = j - 2; yy >= 0; yy--) {
            for (int xx = 0; xx < i; xx++) {
                int piece = e.getPiece(xx, yy);
                if (busy[xx] || !_pieces.a(piece)) {
                    continue;
                }
                boolean joined = _pieces.b(piece);
                int left = xx, right = xx;
                if (joined) {
                    left = Math.max(0, _pieces.a(e, xx, yy, 0));
                    right = Math.min(i - 1, _pieces.a(e, xx, yy, 1));
                }
                int dist = Integer.MAX_VALUE;
                boolean falls = (left <= right);
                for (int cx = left; falls && cx <= right; cx++) {
                    int cpiece = e.getPiece(cx, yy);
                    falls = !busy[cx] && _pieces.a(cpiece) && _pieces.a(joined, cpiece, true);
                    dist = Math.min(dist, e.getDropDistance(cx, yy));
                }
                if (!falls || dist <= 0) {
                    continue;
                }
                for (int cx = left; cx <= right; cx++) {
                    dropColumn(cx, yy, dist, joined);
                    busy[cx] = true;
                }
                dropped = true;
            }
        }
        return dropped;
    }

    /** Starts the pieces from the given cell up falling the given rows, as one sprite. */
    protected void dropColumn (int col, int row, int dist, boolean joined) {
        int top = row;
        while (top > 0 && _pieces.a(joined, e.getPiece(col, top), false)) {
            int above = e.getPiece(col, top - 1);
            if (!_pieces.a(above) || (!joined && _pieces.b(above))) {
                break;
            }
            top--;
        }
        int[] pieces = new int[row - top + 1];
        for (int ii = 0; ii < pieces.length; ii++) {
            pieces[ii] = e.getPiece(col, row - ii);
            e.setPiece(col, row - ii, -1);
        }
        d.a(1, col, row, pieces.length);
        bxl dropper = d.a(col, row, pieces, dist);
        dropper.c(y);
        d.c(dropper);
        dropper.a(b(true));
    }

    /** Our context. */
    protected CrowdContext a;

    /** Our controller. */
    protected PuzzleController b;

    /** The board view and the board. */
    protected bnh d;
    protected DropBoard e;

    /** The board's width and height, and our player index. */
    protected int i, j, k;

    /** The falling block, or null. */
    protected bxk n;

    /** Evolves the board when an action animation ends. */
    protected yr x = new yr() {
        public void animationCompleted (g2 anim, long when) {
            z();
        }
    };

    /** Puts pieces on the board when their sprites land. */
    protected blg y = new blg() {
        public void a (bxl piece, long tickStamp, int col, int row) {
            bk9.this.a(piece, tickStamp, col, row);
        }
    };

    protected blb _rules;
    protected bx0 _pieces;
    protected boolean _evolve, _evolving;
}
