/*
 * Builds the carpentry duty screen: a frame of four border images around the board, a
 * CarpentryBoardView as the board view, a wrapper panel whose feedback animator is loaded with
 * seven frame images, a key map from keys to named actions, and deck tiles painted over the panel.
 * Painting the decks needs the board view to exist, so it is skipped until one is set.
 */
package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.util.bw8;
import com.garrotia.puzzle.util.yu;
import com.garrotia.util.afo;
import com.garrotia.util.aki;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.duty.client.DutyBoardPanel;
import com.garrotia.yohoho.puzzle.duty.client.FeedbackAnimator;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

/**
 * A panel that displays the carpentry game in action.
 *
 */
public class CarpentryPanel extends DutyBoardPanel
    implements Placeable
{
    /**
     * Creates a carpentry panel with the specified board context and
     * controller.
     */
    public CarpentryPanel (YoClientContext ctx, CarpentryController ctrl)
    {
        super(ctx, ctrl);

        // prepare the framing elements
        add("North", UiFactory.puzzleGeneral.createIconLabel(
                "media/yohoho/puzzle/duty/carpentry/border_top.png"));
        // Each border image goes in its own BorderLayout region, leaving the center free for the
        // board.
        add("South", UiFactory.puzzleGeneral.createIconLabel(
                "media/yohoho/puzzle/duty/carpentry/border_bottom.png"));
        add("West", UiFactory.puzzleGeneral.createIconLabel(
                "media/yohoho/puzzle/duty/carpentry/border_left.png"));
        add("East", UiFactory.puzzleGeneral.createIconLabel(
                "media/yohoho/puzzle/duty/carpentry/border_right.png"));
    }

    // documentation inherited from interface Placeable
    public String getStatusText ()
    {
        return null;
    }

    @Override // documentation inherited
    protected a1x a (yu board)
    {
        return new CarpentryBoardView((YoClientContext)board,
                (CarpentryController)g);
    }

    @Override // documentation inherited
    public JPanel b (yu board)
    {
        JPanel bpanel = new JPanel(new BorderLayout());
        bpanel.add(((a1v)this).b, BorderLayout.CENTER);

        // create the feedback animation view for correct/incorrects
        super.board = new FeedbackAnimator(((a1v)this).b,
                355, 258, 42, 42, 7, false);
        // Loads feedback0.png through feedback6.png, the same count of seven passed to the
        // animator above.
        for (int ii=0; ii<7; ii++) {
            super.board.a("media/yohoho/puzzle/duty/" +
                             "carpentry/feedback" + ii + ".png");
        }

        return bpanel;
    }

    @Override // documentation inherited
    protected afo h ()
    {
        aki keys = bw8.a();
        keys.a(KeyEvent.VK_LEFT, "left_mv");
        keys.a(KeyEvent.VK_RIGHT, "right_mv");
        keys.a(KeyEvent.VK_UP, "up_mv");
        keys.a(KeyEvent.VK_DOWN, "down_mv");
        keys.a(KeyEvent.VK_SPACE, "place", 0);
        keys.a(KeyEvent.VK_Z, "flip", 0);
        keys.a(KeyEvent.VK_X, "counter_rot", 0);
        keys.a(KeyEvent.VK_C, "clock_rot", 0);
        // Digit keys 1 to 3 choose tools 0 to 2.
        keys.a(KeyEvent.VK_1, "0toolCh", 0);
        keys.a(KeyEvent.VK_2, "1toolCh", 0);
        keys.a(KeyEvent.VK_3, "2toolCh", 0);
        // Q, W, A and S pick holes 0 to 3, laid out like holeOrigins: top-left, top-right,
        // bottom-left, bottom-right.
        keys.a(KeyEvent.VK_Q, "0hole", 0);
        keys.a(KeyEvent.VK_W, "1hole", 0);
        keys.a(KeyEvent.VK_A, "2hole", 0);
        keys.a(KeyEvent.VK_S, "3hole", 0);
        return keys;
    }

    @Override // documentation inherited
    public void paintComponent (Graphics gfx)
    {
        // The decks are drawn after the inherited painting, so they cover the panel background.
        super.paintComponent(gfx);

        // The cast only holds because the view built here is always a CarpentryBoardView; the
        // tiles repeat a cycle of seven over 108 by 54 pixel cells until the panel's width and
        // height are filled.
        if (((a1v)this).b != null) {
            ((CarpentryBoardView)((a1v)this).b).paintDecks(
                    (Graphics2D)gfx, getWidth(), getHeight());
        }
    }
}
