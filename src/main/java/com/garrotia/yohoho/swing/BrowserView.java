package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.client.TitledOverlayPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A web page shown in the world's overlay, whose title the overlay takes once the page loads.
 */
public class BrowserView extends HtmlPanel
{
    public BrowserView (YoClientContext ctx, final TitledOverlayPanel overlay)
    {
        super(ctx);
        _pane.addPropertyChangeListener("page", new PropertyChangeListener() {
            public void propertyChange (PropertyChangeEvent evt) {
                Object title = _pane.getDocument().getProperty("title");
                if (title != null) {
                    overlay.setTitle(title.toString());
                }
            }
        });
    }

    /**
     * Shows the page at the given url.
     */
    public void displayUrl (String url)
    {
        loadPage(url);
    }
}
