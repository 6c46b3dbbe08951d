package com.garrotia.yohoho.item.client;

import com.garrotia.yohoho.util.YoClientContext;

/**
 * A box that only shows an item's icon, drawn inside the item box border.
 */
public class ItemIconBox extends ContainedItemBox
{
    public ItemIconBox (YoClientContext ctx)
    {
        super(ctx);
    }
}
