/*
 * Lays out the bilge game's panel over a background image. The board view sits at (88, 14), and a
 * 42-pixel feedback animation sits at (389, 14), all within 450 by 600 pixels. Method a creates
 * the BilgeBoardView, and b reads it back from the inherited field, so a's view must already exist
 * when b runs.
 */
package com.garrotia.yohoho.puzzle.duty.bilge;

import com.samskivert.swing.AbsoluteLayout;
import com.garrotia.media.gq;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.util.yu;
import com.garrotia.yohoho.puzzle.duty.client.DutyBoardPanel;
import com.garrotia.yohoho.puzzle.duty.client.FeedbackAnimator;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;

/**
 * Displays the bilge board along with the feedback animation.
 */
public class BilgePanel extends DutyBoardPanel
    implements BilgeBoardData
{
    /** The board view that displays the puzzle gameplay. */
    public BilgeBoardView boardView;

    public BilgePanel (YoClientContext ctx, BilgeController ctrl)
    {
        super(ctx, ctrl);
    }

    // documentation inherited
    public String getBackgroundImagePath ()
    {
        return "media/yohoho/puzzle/duty/bilge/background.png";
    }

    // documentation inherited
    protected a1x a (yu gctx)
    {
        return new BilgeBoardView((YoClientContext)gctx);
    }

    // documentation inherited
    protected JPanel b (yu ctx)
    {
        JPanel bpanel = new JPanel(new AbsoluteLayout());
        bpanel.setOpaque(false);

        boardView = (BilgeBoardView)((a1v)this).b;
        // At its preferred size of 6 by 12 pieces of 34 pixels, the view covers 204 by 408 pixels.
        bpanel.add(boardView, new Point(88, 14));

        // the feedback animation, one frame a performance level
        gq feedback = createBoardView((YoClientContext)ctx, 389, 14, 42, 42);
        // Seven levels match the seven images loaded below; jump false makes a level change step
        // through the frames in between.
        super.board = new FeedbackAnimator(feedback, 0, 0, 42, 42, 7, false);
        for (int ii = 0; ii < 7; ii++) {
            // Frames are indexed by level in the order they are added, so feedback0.png is the
            // lowest level.
            super.board.a("media/yohoho/puzzle/duty/bilge/feedback" + ii + ".png");
        }
        bpanel.add(feedback, new Point(389, 14));

        return bpanel;
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(450, 600);
    }
}
