package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.client.util.WebLinkUtil;
import com.garrotia.yohoho.util.YoClientContext;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Handles hyperlinks when displaying html content in an HtmlPanel
 * component.
 */
public class WebLinkListener
    implements HyperlinkListener
{
    /**
     * Constructs a WebLinkListener
     * @param ctx the client context
     * @param panel the panel to pass internal pages back into
     */
    public WebLinkListener (YoClientContext ctx, HtmlPanel panel)
    {
        context = ctx;
        this.panel = panel;
    }

    // documentation inherited from interface
    public void hyperlinkUpdate (HyperlinkEvent event)
    {
        // Only activation acts; hover enter and exit events are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            handleUrl(event.getURL());
        }
    }

    /**
     * Handles a url, either loading it in the panel or opening it in a
     * browser
     */
    protected void handleUrl (URL url)
    {
        // Internal links load in the panel; every other link goes to the browser.
        if (WebLinkUtil.isInternalUrl(context, url.toString())) {
            panel.loadPage(url.toString());
        } else {
            WebLinkUtil.openInBrowser(context, url);
        }
    }

    /** The client context */
    protected YoClientContext context;
    /** The html panel displaying this listener */
    protected HtmlPanel panel;
}
