/*
 * After Metal's normal installation, switches the pane's viewport to SIMPLE_SCROLL_MODE. In this
 * mode the whole view is repainted on every scroll instead of pixels being copied.
 */
package com.garrotia.yohoho.swing.plaf;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollPaneUI;

/**
 * Puts the viewport into simple scroll mode.
 */
public class YoScrollPaneUI extends MetalScrollPaneUI
{
    public static ComponentUI createUI (JComponent c)
    {
        return new YoScrollPaneUI();
    }

    public void installUI (JComponent c)
    {
        super.installUI(c);

        JViewport vp = ((JScrollPane) c).getViewport();
        vp.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    }
}
