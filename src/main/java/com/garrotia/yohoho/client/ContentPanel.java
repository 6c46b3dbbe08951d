package com.garrotia.yohoho.client;

import com.garrotia.yohoho.util.YoClientContext;

/**
 * The logon background panel under the name full-screen content panels extend.
 */
public class ContentPanel extends BackgroundPanel
{
    public ContentPanel (YoClientContext ctx)
    {
        super(ctx);
        _ctx = ctx;
    }

    protected YoClientContext _ctx;
}
