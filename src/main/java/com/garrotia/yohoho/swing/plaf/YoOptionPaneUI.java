package com.garrotia.yohoho.swing.plaf;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Option panes whose message and button areas let the dialog art behind them show through.
 */
public class YoOptionPaneUI extends BasicOptionPaneUI
{
    public static ComponentUI createUI (JComponent c)
    {
        return new YoOptionPaneUI();
    }

    protected Container createMessageArea ()
    {
        Container area = super.createMessageArea();
        ((JComponent)area).setOpaque(false);
        return area;
    }

    protected Container createButtonArea ()
    {
        Container area = super.createButtonArea();
        ((JComponent)area).setOpaque(false);
        return area;
    }
}
