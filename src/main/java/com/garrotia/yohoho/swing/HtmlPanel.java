package com.garrotia.yohoho.swing;

import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkListener;

/**
 * Shows a web page; links to the game's own site load in the panel, others in the browser.
 */
public class HtmlPanel extends JPanel
{
    public HtmlPanel (YoClientContext ctx)
    {
        this(ctx, null);
    }

    /**
     * @param links the listener for clicked links, or null for a {@link WebLinkListener}.
     */
    public HtmlPanel (YoClientContext ctx, HyperlinkListener links)
    {
        super(new BorderLayout());
        _ctx = ctx;
        _pane = new JEditorPane() {
            // a page loads in the background: its failure is told as one at once is
            protected InputStream getStream (final URL page) throws IOException {
                try {
                    return super.getStream(page);
                } catch (final IOException e) {
                    EventQueue.invokeLater(new Runnable() {
                        public void run () {
                            showFailure(page.toString(), e);
                        }
                    });
                    throw e;
                }
            }
        };
        _pane.setEditable(false);
        _pane.setContentType("text/html");
        _pane.addHyperlinkListener(links == null ? new WebLinkListener(ctx, this) : links);
        add(new JScrollPane(_pane), BorderLayout.CENTER);
    }

    /**
     * Loads the page at the given url into the panel.
     */
    public void loadPage (String url)
    {
        try {
            _pane.setPage(url);
        } catch (IOException e) {
            showFailure(url, e);
        }
    }

    /** Tells the user in the panel that the page failed to load. */
    protected void showFailure (String url, IOException e)
    {
        YohohoLog.logWarning("Failed to load page [url=" + url + ", error=" + e + "].");
        _pane.setText(_ctx.xlate("client.general", (e instanceof FileNotFoundException) ?
            MessageBundle.b("m.page_not_found", url) :
            MessageBundle.b("m.page_failed", url, String.valueOf(e))));
    }

    protected YoClientContext _ctx;
    protected JEditorPane _pane;
}
