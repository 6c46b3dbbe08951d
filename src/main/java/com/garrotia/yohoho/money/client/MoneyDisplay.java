package com.garrotia.yohoho.money.client;

import com.garrotia.yohoho.util.YoClientContext;

/**
 * The player's money as shown on the inventory's money bar: the purse panel under the name
 * the inventory uses.
 */
public class MoneyDisplay extends PursePanel
{
    public MoneyDisplay (YoClientContext context)
    {
        super(context);
    }
}
