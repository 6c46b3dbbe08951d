/*
 * Lays out the Drink board and passes turn and mode changes on to the seat views that the board
 * owns. b() wraps the board in a panel and caches the board's seats and sand timer.
 * setActivePlayer and setMode therefore must not run before b(). Only one seat is active at a
 * time, because setActivePlayer clears the previous seat before it marks the new one.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.util.yu;
import com.garrotia.util.afo;
import com.garrotia.util.aki;
import com.garrotia.yohoho.puzzle.client.PuzzlePlaceView;
import com.garrotia.yohoho.swing.SandTimerView;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Displays an interface for the Drink puzzle.
 */
public class DrinkPuzzleView extends PuzzlePlaceView
    implements DrinkPuzzleMarker
{
    /**
     * -1 means no seat has been active yet, so the first setActivePlayer call skips the clearing
     * step.
     */
    protected int activePlayerIdx = -1;
    public DrinkBoardPanel board;
    public PlayerSeatView[] seats;
    public SandTimerView controlPanel; 

    public DrinkPuzzleView (YoClientContext ctx, DrinkController ctrl)
    {
        super(ctx, ctrl);
    }

    public void setActivePlayer (int pidx, int piece)
    {
        if (activePlayerIdx != -1) {
            seats[activePlayerIdx].setActive(false);
            // -1 is the seat's no-piece value; PlayerSeatView draws a piece tile only when its
            // piece is not -1.
            seats[activePlayerIdx].setPiece(-1);
        }
        activePlayerIdx = pidx;
        seats[activePlayerIdx].setActive(true);
        seats[activePlayerIdx].setPiece(piece);
        
        // The sand timer is re-enabled on every turn change, including when the same seat is made
        // active again.
        controlPanel.setEnabled(true);
    }

    public void setMode (int mode)
    {
        // Every seat receives the same mode, occupied or not.
        for (int ii = 0; ii < seats.length; ii++) {
            seats[ii].setMode(mode);
        }
    }

    // documentation inherited
    public String getBackgroundImagePath ()
    {
        return "media/yohoho/puzzle/drink/background.png";
    }

    // documentation inherited
    protected a1x a (yu config)
    {
        return new DrinkBoardPanel((YoClientContext)config);
    }

    // documentation inherited
    protected JPanel b (yu config)
    {
        c9 layout = new c8(c9.c);
        layout.b(c9.c);
        layout.a(0);
        JPanel bpanel = new JPanel(layout);
        // The board is the panel held in a1v's inherited field b, cast to DrinkBoardPanel; seats
        // and controlPanel both come from it.
        bpanel.add(board = (DrinkBoardPanel)((a1v)this).b);
        seats = board.getSeats();
        controlPanel = board.getSandTimer();
        return bpanel;
    }

    // documentation inherited
    public afo h ()
    {
        return new aki();
    }

    public Dimension getPreferredSize ()
    {
        // Fixed size, whatever the contents.
        return new Dimension(450, 600);
    }
}
