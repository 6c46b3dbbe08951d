package com.garrotia.yohoho.puzzle.duty.bilge;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.drop.client.bk9;
import com.garrotia.puzzle.drop.data.blb;
import com.garrotia.puzzle.drop.util.blj;
import com.garrotia.puzzle.drop.util.bx0;
import com.garrotia.yohoho.puzzle.duty.bilge.util.NullPieceConstraints;
import com.garrotia.yohoho.puzzle.duty.bilge.util.ScoreTracker;
import com.garrotia.yohoho.puzzle.duty.bilge.util.SmallPairMatcher;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Enforces the rules of the bilge puzzle: a move swaps the two pieces under the cursor; runs of
 * matching pieces clear and score, the board refills, and runs the refill makes clear as
 * cascades, until the board settles.
 */
public class BilgeDelegate extends bk9
    implements BilgeBoardData
{
    /** The command that swaps the two pieces under the board view's cursor. */
    public static final String SWAP = "swap_pieces";

    public BilgeDelegate (BilgeController ctrl)
    {
        super(ctrl, new blb() {
            public boolean a () {
                // no falling blocks to steer
                return false;
            }
            public boolean b () {
                return false;
            }
        });
    }

    // documentation inherited
    public void a (CrowdContext ctx, PlaceConfig config)
    {
        super.a(ctx, config);
        _view = (BilgePanel)super.b.getPlaceView();
    }

    // documentation inherited
    public void a (Board board)
    {
        super.a(board);
        _board = (BilgeBoard)board;
        _tracker.reset();
    }

    // documentation inherited
    public boolean a (ActionEvent action)
    {
        if (SWAP.equals(action.getActionCommand())) {
            Point cursor = ((BilgeBoardView)super.d).getCursorCell();
            swap(cursor.x, cursor.y);
            return true;
        }
        return super.a(action);
    }

    /**
     * Swaps the piece at the cell with the one to its right, if we have the action and the
     * board has settled; the board then evolves.
     */
    public boolean swap (int col, int row)
    {
        if (_board == null || !super.b.hasAction() || !aa() || !_board.swap(col, row)) {
            return false;
        }
        super.d.a(0, col, row, 2);
        super.b.addProgressEvent((col << 8) | row, _board);
        _view.updateScore(0, 1);
        // the move's first clear scores as a first pass, what follows as cascades
        _tracker.passes = 0;
        z();
        return true;
    }

    // documentation inherited
    protected boolean o ()
    {
        List segments = _finder.a(_board, _tracker);
        if (segments.isEmpty()) {
            return false;
        }
        int points = _tracker.scoreSegments(segments);
        BilgeLog.debug("Cleared [segments=" + segments.size() + ", points=" + points +
                       ", tracker=" + _tracker + "].");
        _view.updateScore(points, 0);
        _board.fillGaps();
        super.d.repaint();
        return true;
    }

    // documentation inherited
    protected bx0 n ()
    {
        return new NullPieceConstraints();
    }

    /** Returns the game's score so far. */
    public int getScore ()
    {
        return _tracker.totalScore;
    }

    protected BilgePanel _view;
    protected BilgeBoard _board;

    /** Finds the runs that clear, clearing them through the tracker. */
    protected blj _finder = new blj(new SmallPairMatcher());

    /** Scores the board's clears. */
    protected ScoreTracker _tracker = new ScoreTracker();
}
