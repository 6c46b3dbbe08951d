package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.util.YoClientContext;

/**
 * The {@link HtmlPanel} under the name the world panel uses.
 */
public class HTMLPanel extends HtmlPanel
{
    public HTMLPanel (YoClientContext ctx)
    {
        super(ctx);
    }
}
