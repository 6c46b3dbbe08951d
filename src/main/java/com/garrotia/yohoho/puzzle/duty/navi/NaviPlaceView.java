package com.garrotia.yohoho.puzzle.duty.navi;

import com.samskivert.swing.db;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.data.BoardSummary;
import com.garrotia.puzzle.drop.client.blo;
import com.garrotia.puzzle.util.bw8;
import com.garrotia.puzzle.util.yu;
import com.garrotia.util.afo;
import com.garrotia.util.aki;
import com.garrotia.yohoho.puzzle.duty.client.DutyBoardPanel;
import com.garrotia.yohoho.puzzle.duty.client.FeedbackAnimator;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

/**
 * Displays the user interface for a Navigation game. 
 */
public class NaviPlaceView extends DutyBoardPanel
    implements blo, NaviMarker
{
    /**
     * Constructs the navigation place view.
     */
    public NaviPlaceView (YoClientContext ctx, NaviController ctrl)
    {
        super(ctx, ctrl);
    }

    // documentation inherited from interface blo
    public void a (int pidx, BoardSummary summary)
    {
        // we don't use summaries in navigation
    }

    // documentation inherited from interface blo
    public void a (int[] pieces)
    {
        // nothing to do in navigation
    }

    // documentation inherited
    public String getBackgroundImagePath ()
    {
        return "media/yohoho/puzzle/duty/navi/background.png";
    }

    // documentation inherited
    protected a1x a (yu gctx)
    {
        return new NaviBoardView((YoClientContext)gctx);
    }

    // documentation inherited
    protected JPanel b (yu ctx)
    {
        JPanel bpanel = new JPanel(new db());
        bpanel.setOpaque(false);
        // Casts the view that a(yu) created as a NaviBoardView; that cast depends on a(yu)
        // returning this type.
        boardView = (NaviBoardView)((a1v)this).b;
        bpanel.add(boardView);

        // add the feedback animator
        super.board = new FeedbackAnimator(
            ((a1v)this).b, 403, 5, 42, 42, 7, false);
        // Registers feedback0.png through feedback6.png in index order.
        for (int ii = 0; ii < 7; ii++) {
            super.board.a(
                "media/yohoho/puzzle/duty/navi/feedback" + ii + ".png");
        }
        return bpanel;
    }

    // documentation inherited
    protected afo h ()
    {
        aki keyMappings = bw8.a();
        // Left and right rotate the ring, up and down move between rings, and space drops the
        // piece.
        keyMappings.a(KeyEvent.VK_LEFT, "rotate_ring_ccw", 7, 300L);
        keyMappings.a(KeyEvent.VK_RIGHT, "rotate_ring_cw", 7, 300L);
        keyMappings.a(KeyEvent.VK_UP, "jump_ring_out");
        keyMappings.a(KeyEvent.VK_DOWN, "jump_ring_in");
        keyMappings.a(KeyEvent.VK_SPACE, "drop_piece", 0);
        return keyMappings;
    }

    public NaviBoardView boardView;
}
