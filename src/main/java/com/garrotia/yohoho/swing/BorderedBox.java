package com.garrotia.yohoho.swing;

import com.samskivert.swing.Spacer;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A component that paints a filled box with a one-pixel border.
 */
public class BorderedBox extends Spacer
{
    public BorderedBox ()
    {
        super(3, 3);
    }

    // documentation inherited
    public void paintComponent (Graphics g)
    {
        int w = getWidth(), h = getHeight();
        g.setColor(fillColor);
        // The fill skips the outer ring, which drawRect covers using w - 1 and h - 1. A 3x3 box
        // gets one fill pixel and eight border pixels.
        g.fillRect(1, 1, w - 2, h - 2);
        g.setColor(borderColor);
        g.drawRect(0, 0, w - 1, h - 1);
    }

    protected static final Color borderColor = new Color(6514979);
    protected static final Color fillColor = new Color(12168274);
}
