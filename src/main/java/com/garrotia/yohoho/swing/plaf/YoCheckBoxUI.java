package com.garrotia.yohoho.swing.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

/**
 * Check boxes that let the panel art behind them show through.
 */
public class YoCheckBoxUI extends MetalCheckBoxUI
{
    public static ComponentUI createUI (JComponent c)
    {
        return new YoCheckBoxUI();
    }

    public void installUI (JComponent c)
    {
        super.installUI(c);
        c.setOpaque(false);
    }
}
