package com.garrotia.yohoho.item.client;

import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Displays an item in a panel.
 */
public class ItemPanel extends BackgroundPanel
{
    /**
     * Construct the item panel.
     */
    public ItemPanel (YoClientContext ctx, Item item)
    {
        super(ctx);

    }
}
