/*
 * Text pane UI that stretches one shared editor image over the visible part of an opaque pane
 * instead of the plain Basic fill.
 */
package com.garrotia.yohoho.swing.plaf;

import com.garrotia.media.util.l7;
import com.garrotia.yohoho.client.UiFactory;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextPaneUI;
import javax.swing.text.JTextComponent;

public class YoTextPaneUI extends BasicTextPaneUI
{
    public static ComponentUI createUI (JComponent c)
    {
        return new YoTextPaneUI();
    }

    protected void paintBackground (Graphics g)
    {
        JTextComponent comp = getComponent();
        // Non-opaque panes get no background at all.
        if (comp.isOpaque()) {
            if (backgroundImage == null) {
                backgroundImage = UiFactory.clientGeneral
                    .loadMedia("media/yohoho/ui/editor.png");
                // The image and rectangle are static, so every pane shares them. The rectangle is
                // overwritten on each paint.
                backgroundBounds = new Rectangle();
            }

            // Only the visible rectangle is filled, so the image stays fixed in view while the
            // text scrolls beneath it.
            comp.computeVisibleRect(backgroundBounds);
            backgroundImage.a(g, backgroundBounds.x, backgroundBounds.y,
                backgroundBounds.width, backgroundBounds.height);
        }
    }

    protected static l7 backgroundImage;
    protected static Rectangle backgroundBounds;
}
