package com.garrotia.yohoho.money.client;

import com.garrotia.yohoho.util.YoClientContext;

/**
 * Shows the wager of a fray: the wager panel under the name the fray room uses.
 */
public class WagerView extends WagerPanel2
{
    public WagerView (YoClientContext ctx)
    {
        super(ctx);
    }
}
