package com.garrotia.yohoho.item.client;

import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * An item box that is optionally drawn contained in the item box border.
 */
public class ContainedItemBox extends ItemBox
{
    /**
     * Construct a ContainedItemBox that is "contained"
     */
    public ContainedItemBox (YoClientContext ctx)
    {
        // Boxes are contained by default.
        this(ctx, true);
    }

    /**
     * Construct a ContainedItemBox with the given contained flag.
     */
    public ContainedItemBox (YoClientContext ctx, boolean contained)
    {
        super(ctx);
        this.contained = contained;
    }

    // documentation inherited
    public String getImagePath (boolean enabled)
    {
        // A contained box always uses the inactive background whatever its enabled state. An
        // uncontained box returns null, so updateImage sets no background.
        return contained ? super.getImagePath(false) : null;
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        // An uncontained box is 36x39, the deed tile size, instead of 44x47.
        return contained ? super.getPreferredSize() : compactSize;
    }

    // documentation inherited
    protected void paintImage (Graphics2D gfx)
    {
        if (contained) {
            super.paintImage(gfx);
        } else {
            // paint at 0,0!
            image.a(gfx, 0, 0);
        }
    }

    /**
     * Is the box generous about exposing the item tooltip info?
     * For the ContainedItemBox, this is determined by whether
     * we're actually contained.
     */
    protected boolean isGenerous ()
    {
        // An uncontained box shows condition only for items in the user's own inventory.
        return contained;
    }

    /** What we want the preferred size to be if we're not contained. */
    protected static final Dimension compactSize = new Dimension(36, 39);

    /** Whether the contained box style should be displayed. */
    protected boolean contained;
}
