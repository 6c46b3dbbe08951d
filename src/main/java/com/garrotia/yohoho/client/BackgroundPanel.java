/*
 * Shows the logon background image behind one swappable content panel. The constructor places a
 * transparent box panel with a fixed preferred size inside a transparent outer panel, and loads
 * the image last. The box paints the image itself, and setContent replaces the box's single child.
 */
package com.garrotia.yohoho.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.image.b1;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A fullscreen panel that shows the logon background image behind a
 * replaceable content panel.
 */
public class BackgroundPanel extends FullscreenPanel
{
    public BackgroundPanel (YoClientContext context)
    {
        super(context);
        c9 vbox;

        JPanel main = c9.b();
        main.setOpaque(false);
        add(main);

        vbox = new c8(c9.c);
        vbox.b(c9.c);
        vbox.a(c9.i);
        boxPanel = new JPanel(vbox) {
            // Swing paints a component's children after this method, so the image lies beneath the
            // content. While no image is set, nothing is drawn.
            public void paintComponent (Graphics g) {
                super.paintComponent(g);
                // draw the background image behind the content
                if (backgroundImage != null) {
                    backgroundImage.a((Graphics2D)g, 0, 0);
                }
            }
            public Dimension getPreferredSize () {
                 return new Dimension(424, 260);
            }
        };
        // Against the 424 by 260 preferred size, these insets leave 361 by 153 pixels for the
        // content (424 - 32 - 31 and 260 - 100 - 7).
        Border border =
            BorderFactory.createEmptyBorder(100, 32, 7, 31);
        boxPanel.setBorder(border);
        boxPanel.setOpaque(false);
        main.add(boxPanel);
        backgroundImage = UiFactory.clientGeneral.loadImage(
                "media/yohoho/logon/background.png");
    }

    public void setContent (JPanel content)
    {
        // Handing in the panel already shown does nothing; any other panel becomes the box's only
        // child.
        if (currentPanel != content) {
            currentPanel = content;
            boxPanel.removeAll();
            boxPanel.add(currentPanel);
            SwingUtil.refresh(boxPanel);
        }
    }

    protected JPanel boxPanel;

    protected JPanel currentPanel;

    protected b1 backgroundImage;
}
