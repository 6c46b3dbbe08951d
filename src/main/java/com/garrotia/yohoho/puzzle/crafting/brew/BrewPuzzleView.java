/*
 * Builds the brewing puzzle's screen on top of the crafting puzzle view by supplying a
 * BrewBoardView as the board, laying it out with a VialView jug in an absolutely positioned panel,
 * and binding keys to cursor and swap commands. The jug is created in b, while a(PuzzleConfig),
 * paintComponent and setPieceCounts all use it, so they rely on b having run first.
 */
package com.garrotia.yohoho.puzzle.crafting.brew;

import com.samskivert.swing.AbsoluteLayout;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.util.bw8;
import com.garrotia.puzzle.util.yu;
import com.garrotia.util.afo;
import com.garrotia.util.aki;
import com.garrotia.yohoho.puzzle.crafting.client.CraftingPuzzleView;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

/**
 * Displays the user interface for the brewing puzzle.
 */
public class BrewPuzzleView extends CraftingPuzzleView
{
    /**
     * Creates the puzzle view.
     */
    public BrewPuzzleView (YoClientContext context, BrewController controller)
    {
        super(context, controller);
    }

    // documentation inherited
    public String getBackgroundImagePath ()
    {
        return "media/yohoho/puzzle/crafting/brew/background.png";
    }

    // documentation inherited
    protected a1x a (yu context)
    {
        return new BrewBoardView((YoClientContext)context);
    }

    // documentation inherited
    public void a (PuzzleConfig config)
    {
        super.a(config);

        // configure the jug
        BrewConfig bconfig = (BrewConfig)config;
        // The cast assumes the config is a BrewConfig, and its piecesPerJug sets how many pieces
        // the jug holds.
        jug.setMaxPieces(bconfig.piecesPerJug);
    }

    // documentation inherited
    public JPanel b (yu context)
    {
        JPanel bpanel = new JPanel(new AbsoluteLayout());
        bpanel.setOpaque(false);
        // The board occupies 425 by 465 at (25, 135); BrewBoardView draws its backdrop at (-25,
        // -135), which undoes this offset so that backdrop lines up with the panel's origin.
        bpanel.add(((a1v)this).b, new Rectangle(25, 135, 425, 465));

        // create the jug
        jug = new VialView((YoClientContext)context);
        bpanel.add(jug, new Rectangle(235, 55, 42, 75));

        return bpanel;
    }

    // documentation inherited
    public void paintComponent (Graphics g)
    {
        super.paintComponent(g);

        if (d != null) {
            // The translation matches the jug's layout bounds at (235, 55) and is reversed
            // afterwards so later painting is not shifted.
            g.translate(235, 55);
            jug.paint(g);
            g.translate(-235, -55);
        }
    }

    /**
     * Updates the piece counts displayed in the jug.
     */
    public void setPieceCounts (int pieces, int light, int dark)
    {
        jug.setCounts(pieces, light, dark);
    }

    // documentation inherited
    protected afo h ()
    {
        aki keys = bw8.a();

        // Left and right map to the diagonal moves cursSW and cursNE, since no plain west or east
        // cursor command is bound.
        keys.a(KeyEvent.VK_LEFT, "cursSW");
        keys.a(KeyEvent.VK_RIGHT, "cursNE");
        keys.a(KeyEvent.VK_DOWN, "cursS");
        keys.a(KeyEvent.VK_UP, "cursN");
        keys.a(KeyEvent.VK_SPACE, "selOrSwap", 0);

        // numeric keypad mappings
        keys.a(KeyEvent.VK_NUMPAD1, "cursSW");
        keys.a(KeyEvent.VK_NUMPAD2, "cursS");
        keys.a(KeyEvent.VK_NUMPAD3, "cursSE");
        keys.a(KeyEvent.VK_NUMPAD4, "cursSW");
        keys.a(KeyEvent.VK_NUMPAD5, "selOrSwap", 0);
        keys.a(KeyEvent.VK_NUMPAD6, "cursNE");
        keys.a(KeyEvent.VK_NUMPAD7, "cursNW");
        keys.a(KeyEvent.VK_NUMPAD8, "cursN");
        keys.a(KeyEvent.VK_NUMPAD9, "cursNE");

        // insert mapping
        keys.a(KeyEvent.VK_X, "endCol", 0);

        return keys;
    }

    /** The jug showing the piece counts. */
    protected VialView jug;
}
