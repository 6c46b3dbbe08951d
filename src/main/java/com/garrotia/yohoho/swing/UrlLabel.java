package com.garrotia.yohoho.swing;

import com.samskivert.swing.ah;
import com.samskivert.swing.gh;
import com.samskivert.util.StringUtil;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

/**
 * A label that highlights on mouse-over and posts a "show_url" command
 * with its url when pressed. The target url can be changed instead of
 * creating a new label.
 */
public class UrlLabel extends gh
{
    /**
     * Constructor.
     */
    public UrlLabel ()
    {
        this("");
    }

    /**
     * Constructor.
     */
    public UrlLabel (String text)
    {
        // With an empty url, hover and press do nothing until setTextAndUrl supplies a url.
        this(text, "");
    }

    /**
     * Constructor for a url label.
     */
    public UrlLabel (final String text, String url)
    {
        this.url = url;
        a(text);
        setForeground(UIManager.getColor("Label.foreground"));
        c(8);
        a(-1);
        a(0, 0);

        // highlight on hover and post the url when pressed
        addMouseListener(new MouseAdapter() {
            public void mouseEntered (MouseEvent e) {
                if (UrlLabel.this.isEnabled() && !StringUtil.a(UrlLabel.this.url)) {
                    // Saved so that mouseExited can restore whatever color showed before the
                    // highlight.
                    savedForeground = UrlLabel.this.getForeground();
                    UrlLabel.this.setForeground(
                        UIManager.getColor("URLLabel.hicolor"));
                }
            }
            public void mouseExited (MouseEvent e) {
                if (UrlLabel.this.isEnabled() && !StringUtil.a(UrlLabel.this.url)) {
                    UrlLabel.this.setForeground(savedForeground);
                }
            }
            public void mousePressed (MouseEvent e) {
                if (UrlLabel.this.isEnabled() && !StringUtil.a(UrlLabel.this.url)) {
                    // The url is read when the event fires, so a url changed by setTextAndUrl
                    // takes effect on the next press.
                    ah.b(UrlLabel.this, "show_url", UrlLabel.this.url);
                }
            }
        });
    }

    /**
     * Sets the text and URI to be displayed.
     *
     * @param text the text to be displayed
     * @param url the URI
     */
    public void setTextAndUrl (String text, String url)
    {
        this.url = url;
        a(text);
    }

    /**
     * Sets the label style, always including style bit 8.
     */
    public void c (int bits)
    {
        // Bit 8 is forced on every call, including the constructor's own c(8).
        super.c(bits | 8);
    }

    /** The url posted when the label is pressed. */
    protected String url;
    protected int styleBits = 0;
    /** Saved foreground color, restored when the mouse leaves. */
    protected Color savedForeground;
}
