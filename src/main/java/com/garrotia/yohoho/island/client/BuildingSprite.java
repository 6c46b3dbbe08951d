package com.garrotia.yohoho.island.client;

import com.samskivert.util.q;
import com.garrotia.media.sprite.is;
import com.garrotia.yohoho.bldg.data.BuildingSummary;
import com.garrotia.yohoho.bldg.data.BuildingTypes;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.swing.Icon;

/**
 * Displays a single building for an island, complete with label and balloon.
 */
public class BuildingSprite extends is
{
    /**
     * The label is built last because its constructor reads location and sets this sprite's
     * bounds.
     */
    public BuildingSprite (
        YoClientContext ctx, BuildingSummary summary, Point location, Graphics2D gfx)
    {
        this.summary = summary;
        this.location = location;
        this.label = new BuildingLabel(this, ctx, summary, gfx);
    }

    /**
     * Computes the label shapes and extends our bounds to cover the tail.
     */
    public void updateLayout()
    {
        // This must run first. It creates hitShape and tailShape, which stay null until then and
        // are read on the next line.
        label.updateShape();
        // Grows the bounds b to also cover the tail.
        getBounds().add(tailShape.getBounds());
    }

    public BuildingSummary getSummary ()
    {
        return summary;
    }

    public void setHighlighted (boolean highlight)
    {
        highlighted = highlight;
        a();
    }

    // documentation inherited
    public boolean b (int x, int y)
    {
        // Only the rounded label rectangle is hit-tested, so clicks on the tail miss. updateLayout
        // must have run first.
        return hitShape.contains(x, y);
    }

    // documentation inherited
    public void a (Graphics2D gfx)
    {
        label.drawLabel(gfx);
    }

    /**
     * Fetches and return the icon for the specified building.
     */
    protected static Icon getTypeIcon (YoClientContext ctx, BuildingSummary bldg)
    {
        // An unknown type gives -1, which means no icon.
        int index = q.f(BuildingTypes.TYPE_NAMES, bldg.type);
        // TYPE_ICONS is indexed in step with TYPE_NAMES.
        return (index == -1) ? null :
            ctx.getIconManager().a("activity", BuildingTypes.TYPE_ICONS[index]);
    }

    /** Where this building stands on the island. */
    protected Point location;

    /** Our building summary. */
    protected BuildingSummary summary;

    /** Our label instance. */
    protected BuildingLabel label;

    /** Are we highlighted? */
    protected boolean highlighted;

    /** Encloses the area that can be hit by clicks. */
    protected Shape hitShape;

    /** The tail that points to the building. */
    protected Area tailShape;

    /** The color to use for labels that are not highlighted. */
    protected static final Color dimColor = Color.white.darker();

    /** The composite for the label shape. */
    protected static final Composite bodyComposite = AlphaComposite.getInstance(
        AlphaComposite.SRC_OVER, 0.5f);

    /** The composite for the tail shape. */
    protected static final Composite tailComposite = AlphaComposite.getInstance(
        AlphaComposite.SRC_OVER, 0.4f);

    /** Exposes the sprite bounds to {@link BuildingLabel}. */
    static Rectangle getSpriteBounds (BuildingSprite sprite) {
        // All three accessors return the same rectangle b. A change made through one shows in the
        // others.
        return sprite.getBounds();
    }

    static Rectangle getLabelBounds (BuildingSprite sprite) {
        return sprite.getBounds();
    }

    static Rectangle getTailBounds (BuildingSprite sprite) {
        return sprite.getBounds();
    }
}
