/*
 * Text field UI that paints its background through TextEditorPainter. After the Basic installation
 * it adds the shared listener that clears an editable field on Ctrl+U.
 */
package com.garrotia.yohoho.swing.plaf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

public class YoTextFieldUI extends BasicTextFieldUI
{
    public static ComponentUI createUI (JComponent c)
    {
        return new YoTextFieldUI();
    }

    public void installUI (JComponent c)
    {
        super.installUI(c);
        TextEditorPainter.installKeyListener((JTextField)c);
    }

    protected void paintBackground (Graphics g)
    {
        TextEditorPainter.paintBackground(g, (JTextField)getComponent());
    }
}
