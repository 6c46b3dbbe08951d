package com.garrotia.yohoho.item.client;

import javax.swing.JPanel;

/**
 * A scrolling row (or columns) of item boxes: the item scroll panel under the name the wager
 * panels use.
 */
public class ItemScrollBox extends ItemScrollPanel
{
    public ItemScrollBox (int orientation)
    {
        super(orientation);
    }

    /** Returns the panel holding the item boxes. */
    public JPanel getItemPanel ()
    {
        return getContentPanel();
    }
}
