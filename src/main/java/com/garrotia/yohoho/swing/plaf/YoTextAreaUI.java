/*
 * Text area UI that paints its background through TextEditorPainter. After the Basic installation
 * it adds the shared listener that clears an editable area on Ctrl+U.
 */
package com.garrotia.yohoho.swing.plaf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;

public class YoTextAreaUI extends BasicTextAreaUI
{
    public static ComponentUI createUI (JComponent c)
    {
        return new YoTextAreaUI();
    }

    public void installUI (JComponent c)
    {
        super.installUI(c);
        TextEditorPainter.installKeyListener((JTextArea)c);
    }

    protected void paintBackground (Graphics g)
    {
        TextEditorPainter.paintBackground(g, (JTextArea)getComponent());
    }
}
