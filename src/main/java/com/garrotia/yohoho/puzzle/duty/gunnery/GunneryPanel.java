package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.util.bw8;
import com.garrotia.puzzle.util.yu;
import com.garrotia.util.afo;
import com.garrotia.util.aki;
import com.garrotia.yohoho.puzzle.duty.client.DutyBoardPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

/**
 * Displays a gunnery board.
 */
public class GunneryPanel extends DutyBoardPanel
    implements GunneryInteractive
{
    /**
     * Constructs a gunnery panel.
     */
    public GunneryPanel (YoClientContext ctx, GunneryController controller)
    {
        super(ctx, controller);
    }

    /**
     * Returns the path to the background image.
     */
    @Override // documentation inherited
    public String getBackgroundImagePath ()
    {
        return "media/yohoho/puzzle/duty/gunnery/background.png";
    }

    /**
     * Creates the gunnery view.
     */
    @Override // documentation inherited
    protected a1x a (yu bd)
    {
        // Both casts throw if the context is not a YoClientContext or the controller is not a
        // GunneryController.
        return new GunneryView((YoClientContext)bd,
            (GunneryController)g);
    }

    /**
     * Creates this panel's view panel.
     */
    @Override // documentation inherited
    public JPanel b (yu bd)
    {
        JPanel bpanel = new JPanel(new BorderLayout());
        // The view component fills the whole panel, with no other children.
        bpanel.add(((a1v)this).b, BorderLayout.CENTER);
        return bpanel;
    }

    /**
     * Overrides to provide more and better key bindings.
     */
    @Override // documentation inherited
    protected afo h ()
    {
        // Arrow keys move the cursor and space starts a burst. W, A, S and D choose the arrow
        // direction and X places it. Only the second group passes the extra 0 argument.
        aki wmap = bw8.a();

        wmap.a(KeyEvent.VK_LEFT, "mvLeft");
        wmap.a(KeyEvent.VK_RIGHT, "mvRight");
        wmap.a(KeyEvent.VK_UP, "mvUp");
        wmap.a(KeyEvent.VK_DOWN, "mvDown");
        wmap.a(KeyEvent.VK_SPACE, "spBurst");

        wmap.a(KeyEvent.VK_W, "arrUp", 0);
        wmap.a(KeyEvent.VK_A, "arrLeft", 0);
        wmap.a(KeyEvent.VK_S, "arrDown", 0);
        wmap.a(KeyEvent.VK_D, "arrRight", 0);
        wmap.a(KeyEvent.VK_X, "place_arrow", 0);

        return wmap;
    }
}
