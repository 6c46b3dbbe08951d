package com.garrotia.yohoho.puzzle.duty.sail;

import com.samskivert.swing.AbsoluteLayout;
import com.samskivert.util.ArrayUtil;
import com.garrotia.media.gq;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.data.BoardSummary;
import com.garrotia.puzzle.drop.client.blo;
import com.garrotia.puzzle.drop.client.bz3;
import com.garrotia.puzzle.drop.util.bz4;
import com.garrotia.puzzle.util.yu;
import com.garrotia.util.afo;
import com.garrotia.yohoho.puzzle.duty.client.DutyBoardPanel;
import com.garrotia.yohoho.puzzle.duty.client.FeedbackAnimator;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailPieces;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;

/**
 * Displays the sail board along with the next pieces and the feedback
 * animation.
 */
public class SailPlaceView extends DutyBoardPanel
    implements blo, SailTarget
{
    /** The board view that displays the puzzle gameplay. */
    public SailBoardView boardView;

    /**
     * Creates the sail place view.
     */
    public SailPlaceView (YoClientContext ctx, SailController ctrl)
    {
        super(ctx, ctrl);
    }

    // documentation inherited
    public String getBackgroundImagePath ()
    {
        return "media/yohoho/puzzle/duty/sail/background.png";
    }

    // documentation inherited
    protected a1x a (yu gctx)
    {
        return new SailBoardView((YoClientContext)gctx);
    }

    // documentation inherited
    protected JPanel b (yu ctx)
    {
        JPanel bpanel = new JPanel(new AbsoluteLayout());
        bpanel.setOpaque(false);

        // grab our board view
        boardView = (SailBoardView)((a1v)this).b;

        // add the next piece view
        nextPieceView = new bz3(boardView, 34, 34, 0);
        // The next-piece view uses 34 by 34 cells. Every Point here is a fixed pixel offset within
        // the panel.
        bpanel.add(nextPieceView, new Point(7, 14));

        // and add the board view to our actual user interface
        bpanel.add(boardView, new Point(88, 42));

        // create the panel that shows the feedback animation
        gq feedback = createBoardView(
            (YoClientContext)ctx, 389, 14, 42, 42);

        // now instrument the appropriate states of the animator
        super.board = new FeedbackAnimator(
            feedback, 0, 0, 42, 42, 7, false);

        // Loads feedback0.png to feedback6.png. The count must stay equal to the 7 passed to the
        // FeedbackAnimator above.
        for (int ii = 0; ii < 7; ii++) {
            super.board.a("media/yohoho/puzzle/duty/sail/feedback" +
                ii + ".png");
        }

        // add the indicator
        bpanel.add(feedback, new Point(389, 14));

        return bpanel;
    }

    // documentation inherited
    protected afo h ()
    {
        return bz4.a();
    }

    // documentation inherited
    public void a (int[] pieces)
    {
        // flip the pieces around
        pieces = SailPieces.orientPieces(5, pieces);

        ArrayUtil.reverse(pieces);

        // The view shows the pieces after the orientation change above, not as they were received.
        nextPieceView.a(pieces);
    }

    // documentation inherited
    public void a (int srow, BoardSummary summary)
    {
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        // The width leaves room for the feedback indicator, which ends at 389 + 42 = 431 pixels.
        return new Dimension(450, 600);
    }

    /** The view showing the next pieces. */
    protected bz3 nextPieceView;
}
