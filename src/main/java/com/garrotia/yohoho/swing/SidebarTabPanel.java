package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.util.YoClientContext;

/**
 * The tabs of the world's sidebar: the {@link SunshinePanel} under the name the world panel uses.
 */
public class SidebarTabPanel extends SunshinePanel
{
    public SidebarTabPanel (YoClientContext ctx)
    {
        super(ctx);
    }
}
