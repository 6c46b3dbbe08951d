package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.event.HyperlinkListener;

/**
 * An {@link HtmlPanel} that opens on the given page.
 */
public class WebPagePanel extends HtmlPanel
{
    /**
     * @param links the listener for clicked links, or null for a {@link WebLinkListener}.
     */
    public WebPagePanel (YoClientContext ctx, String url, HyperlinkListener links)
    {
        super(ctx, links);
        loadPage(url);
    }
}
