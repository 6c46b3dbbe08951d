package com.garrotia.yohoho.swing.plaf;

import com.garrotia.media.util.l7;
import com.garrotia.yohoho.client.UiFactory;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.JTextComponent;

/**
 * Used to paint the background for text editor controls.
 */
public class TextEditorPainter
{
    public static void paintBackground (Graphics g, JTextComponent e)
    {
        // One image, loaded on first use, serves every text component.
        if (backgroundImage == null) {
            backgroundImage = UiFactory.clientGeneral
                .loadMedia("media/yohoho/ui/textfield.png");
        }
        // The editor is opaque: its background colour first, so no stale pixels show through.
        g.setColor(e.getBackground());
        g.fillRect(0, 0, e.getWidth(), e.getHeight());
        backgroundImage.a(g, 0, 0, e.getWidth(), e.getHeight());

        // if the text component is disabled, we want to ever so slightly
        // shade things
        if (!e.isEnabled() || !e.isEditable()) {
            // paint an alpha layer over everything
            Graphics2D gfx = (Graphics2D)g;
            Composite ocomp = gfx.getComposite();
            gfx.setComposite(disabledComposite);
            gfx.setColor(Color.black);
            gfx.fillRect(0, 0, e.getWidth(), e.getHeight());
            // Restore the composite so text painted later is not half transparent.
            gfx.setComposite(ocomp);
        }
    }

    /**
     * Installs a clean-clearer on a text component.
     */
    public static void installKeyListener (JTextComponent tc)
    {
        tc.addKeyListener(ctrlUClearer);
    }

    /** Allows control-u to clear the text. */
    protected static KeyListener ctrlUClearer = new KeyAdapter() {
        public void keyPressed (KeyEvent e)
        {
            if (e.getKeyCode() == KeyEvent.VK_U && e.isControlDown()) {
                JTextComponent src = (JTextComponent) e.getSource();
                if (src.isEditable()) {
                    // Setting null empties the document, and only editable components are cleared.
                    src.setText(null);
                }
            }
        }
    };

    protected static l7 backgroundImage;

    protected static final Composite disabledComposite =
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

}
