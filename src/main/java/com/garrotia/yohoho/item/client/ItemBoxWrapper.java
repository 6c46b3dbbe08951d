package com.garrotia.yohoho.item.client;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Wraps item boxes for placing in layouts that would stretch them.
 */
public class ItemBoxWrapper
{
    /** A transparent panel holding item boxes at their preferred size. */
    public static class Panel extends JPanel
    {
        public Panel ()
        {
            super(new FlowLayout(FlowLayout.CENTER, 0, 0));
            setOpaque(false);
        }

        /** Adds a box to the panel. */
        public void addBox (ItemBox box)
        {
            add(box);
        }
    }
}
