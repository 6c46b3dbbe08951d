package com.garrotia.yohoho.swing;

import com.garrotia.media.m2;

import javax.swing.JComponent;

/**
 * A transparent scroll pane that removes all borders, etc.
 */
public class TransparentScrollPane extends m2
{
    /**
     * Instantiates a transparent scroll pane.
     */
    public TransparentScrollPane ()
    {
        super();
        configureScroll();
    }

    /**
     * Instantiates a transparent scroll pane with the specified contents.
     */
    public TransparentScrollPane (JComponent contents)
    {
        super(contents);
        configureScroll();
    }

    /**
     * Configures the scroll pane for transparency and no borders.
     */
    protected void configureScroll ()
    {
        setOpaque(false);
        // The viewport paints its own background, so it must be made non-opaque too for what lies
        // behind to show through.
        getViewport().setOpaque(false);
        setBorder(null);
        // Only the vertical bar is made transparent.
        getVerticalScrollBar().setOpaque(false);
    }
}
