/*
 * Paints the shown value as text drawn twice: first in the shadow color one pixel right and down,
 * then in the foreground color on top.
 */
package com.garrotia.yohoho.swing.plaf;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo boxes whose shown value is drawn over a shadow in the "YoComboBox.labelShadow" color.
 */
public class YoComboBoxUI extends MetalComboBoxUI
{
    public static ComponentUI createUI (JComponent c)
    {
        return new YoComboBoxUI();
    }

    public void paintCurrentValue (Graphics g, Rectangle bounds, boolean hasFocus)
    {
        Object value = comboBox.getSelectedItem();
        Color shadow = UIManager.getColor("YoComboBox.labelShadow");
        // With no item, no shadow color set in the UIManager, or an editable box whose editor
        // shows the text, the Metal painting is used unchanged.
        if (value == null || shadow == null || comboBox.isEditable()) {
            super.paintCurrentValue(g, bounds, hasFocus);
            return;
        }
        String text = value.toString();
        g.setFont(comboBox.getFont());
        FontMetrics fm = g.getFontMetrics();
        // Centres the text's baseline vertically: with height 20, ascent 12 and descent 3, y is
        // bounds.y plus 14.
        int y = bounds.y + (bounds.height + fm.getAscent() - fm.getDescent()) / 2;
        g.setColor(shadow);
        g.drawString(text, bounds.x + 3, y + 1);
        g.setColor(comboBox.isEnabled() ? comboBox.getForeground() :
                   UIManager.getColor("ComboBox.disabledForeground"));
        g.drawString(text, bounds.x + 2, y);
    }
}
