package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.yohoho.swing.CloseButton;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A container for controls placed on top of the fullscreen view of the
 * game.
 */
public class FullscreenPanel extends JPanel
{
    /**
     * Creates a fullscreen panel, with a close button when in
     * fullscreen mode.
     */
    public FullscreenPanel (YoClientContext ctx)
    {
        context = ctx;

        c9 layout = new c8(c9.c);
        layout.b(c9.c);
        layout.a(c9.i);
        setLayout(layout); 

        setBackground(Color.black);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // add our close bar if desired
        c9 northLayout = new c8();
        northLayout.b(c9.h);
        JPanel north = new JPanel(northLayout);
        north.setOpaque(false);
        addCloseBar(north);

        // add a close button if we're in fullscreen mode
        GraphicsEnvironment env = GraphicsEnvironment
            .getLocalGraphicsEnvironment();
        GraphicsDevice gd = env.getDefaultScreenDevice();
        // The close button appears only if a window already holds full-screen on the default
        // screen when this panel is built. Later changes are not tracked.
        if (gd.getFullScreenWindow() != null) {
            AbstractButton button = new CloseButton(context);
            button.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent event) {
                    // Closing sends "exit" from this panel.
                    ah.b(FullscreenPanel.this, "exit");
                }
            });
            north.add(button);
        }
        // The bar is added only when addCloseBar or the close button put something in it.
        if (north.getComponentCount() > 0) {
            add(north, c9.a);
        }
    }

    /**
     * Hook for subclasses to fill the top bar; it does nothing here.
     */
    protected void addCloseBar (JPanel closeBar)
    {
    }

    protected YoClientContext context;
}
