package com.garrotia.yohoho.swing;

import com.garrotia.media.image.b1;
import com.garrotia.media.image.bi;
import com.garrotia.media.util.l7;
import com.garrotia.yohoho.client.util.PirateUtil;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel that paints an optional background image and sets the
 * activity whenever it is displayed to the user.
 */
public class BackgroundPanel extends JPanel
{
    /**
     * Constructs a background panel with the given client context.
     */
    public BackgroundPanel (YoClientContext context)
    {
        _context = this.context = _ctx = this.ctx = context;

        // default is to not be opaque
        setOpaque(false);
    }

    public BackgroundPanel (YoClientContext context, LayoutManager layout)
    {
        super(layout);
        _context = this.context = _ctx = this.ctx = context;
        // Not opaque, so the parent shows through wherever no image or painter draws.
        setOpaque(false);
    }

    @Override // from JComponent
    public void addNotify ()
    {
        super.addNotify();

        // Subclasses override getActivity. A value of -1 means nothing is sent on either add or
        // removal.
        short activity = getActivity();
        if (activity != -1) {
            PirateUtil.sendActivity(_context, activity);
        }
    }

    @Override // from JComponent
    public void removeNotify ()
    {
        super.removeNotify();

        short activity = getActivity();
        if (activity != -1) {
            // Removal clears the activity by sending -1 rather than resending the subclass's
            // value.
            PirateUtil.sendActivity(_context, (short) -1);
        }
    }

    /**
     * Returns the activity to be set when we appear, or -1 for none.
     */
    protected short getActivity ()
    {
        return -1;
    }

    /**
     * Sets the image to be used to decorate our background.
     */
    public void setBackgroundImage (b1 image)
    {
        // Defaults to a single untiled copy.
        setBackgroundImage(image, false);
    }

    /**
     * Sets the image to be used to decorate our background.
     */
    public void setBackgroundImage (b1 image, boolean tile)
    {
        _bgimg = image;
        _tile = tile;
    }

    /**
     * Sets a painter that draws atop our background.
     */
    public void setPainter (l7 painter)
    {
        _painter = painter;
    }

    @Override // from JComponent
    protected void paintComponent (Graphics g)
    {
        super.paintComponent(g);

        if (_bgimg != null) {
            Graphics2D gfx = (Graphics2D)g;
            if (_tile) {
                // A tiled image covers the full width and height; an untiled one is drawn once at
                // the top-left corner.
                bi.a(gfx, _bgimg, 0, 0, getWidth(), getHeight());
            } else {
                _bgimg.a(gfx, 0, 0);
            }
        }

        // The painter runs after the image, so it draws on top across the whole panel.
        if (_painter != null) {
            _painter.a(g, 0, 0, getWidth(), getHeight());
        }
    }
    
    /** Our client context. */
    public YoClientContext _context, context, _ctx, ctx;

    /** The background image to be used. */
    protected b1 _bgimg;

    protected boolean _tile;

    /** The painter drawn over the background, if any. */
    protected l7 _painter;
}
