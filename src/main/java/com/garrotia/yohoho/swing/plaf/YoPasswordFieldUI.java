/*
 * Password field UI that gives each field its own instance and draws its background with
 * TextEditorPainter instead of the Basic fill.
 */
package com.garrotia.yohoho.swing.plaf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

public class YoPasswordFieldUI extends BasicPasswordFieldUI
{
    public static ComponentUI createUI (JComponent c)
    {
        return new YoPasswordFieldUI();
    }

    protected void paintBackground (Graphics g)
    {
        TextEditorPainter.paintBackground(g, (JTextField)getComponent());
    }
}
