/*
 * Metal scroll bar UI that paints the thumb only when its rectangle is non-empty.
 */
package com.garrotia.yohoho.swing.plaf;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class YoScrollBarUI extends MetalScrollBarUI
{
    public static ComponentUI createUI (JComponent c)
    {
        return new YoScrollBarUI();
    }

    // documentation inherited
    protected void paintThumb (Graphics g, JComponent c, Rectangle thumbBounds)
    {
        // A thumb with zero width or height is skipped, leaving only the track.
        if (!thumbBounds.isEmpty()) {
            super.paintThumb(g, c, thumbBounds);
        }
    }
}
