package com.garrotia.yohoho.puzzle.duty.client;

import com.garrotia.media.gq;
import com.garrotia.yohoho.puzzle.client.PuzzlePlaceView;
import com.garrotia.yohoho.puzzle.duty.util.DutyPerformance;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The place view for duty puzzles.
 */
public abstract class DutyBoardPanel extends PuzzlePlaceView
{
    public DutyBoardPanel (YoClientContext ctx, DutyPuzzleController ctrl)
    {
        super(ctx, ctrl);
    }

    protected gq createBoardView (
        YoClientContext ctx, final int offx, final int offy,
        int width, int height)
    {
        gq view = new gq(ctx.getFrameManager()) {
            protected void e (Graphics2D gfx, Rectangle dirty) {
                // Painting is handed off with both offsets negated.
                DutyBoardPanel.this.b.a(gfx, -offx, -offy);
            }
        };
        view.setPreferredSize(new Dimension(width, height));
        return view;
    }

    /**
     * Configures the board with the difficulty threshold to
     * reach <em>each</em> of the performance levels.
     */
    public void setLevels (float[] levels, DutyPerformance initPerf)
    {
        // sanity check
        if (board != null) {
            // setLevels and clearBoard accept a null board, but updateScore and advanceTick do
            // not, so board must be set before scores or ticks arrive.
            board.setLevels(levels, initPerf);
        }
    }

    /**
     * Called when the score has changed and the board needs to be updated
     * to reflect the new score and move count.
     */
    public void updateScore (int score, int moves)
    {
        board.updateScore(score, moves);
    }

    /**
     * Called periodically to animate the board display.
     */
    public void advanceTick ()
    {
        board.tick();
    }

    /**
     * Called by the puzzle controller when the game has ended to clear the
     * board.
     */
    public void clearBoard ()
    {
        if (board != null) {
            board.clear();
        }
    }

    /**
     * This stays null until a subclass assigns it.
     */
    protected FeedbackAnimator board;
}
