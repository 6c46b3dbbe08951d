/*
 * Draws the balloon for a building sprite: a translucent rounded rectangle holding the building's
 * name and type icon, plus a tail pointing at the building's location. The constructor lays out
 * the text and sizes the sprite's bounds around that location; updateShape then derives the hit
 * and tail shapes from those bounds, and drawLabel paints everything at the hit shape's corner.
 */
package com.garrotia.yohoho.island.client;

import com.samskivert.swing.gj;
import com.samskivert.swing.LabelSausage;
import com.garrotia.yohoho.bldg.data.BuildingSummary;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

/**
 * Renders a building speech balloon.
 */
public class BuildingLabel extends LabelSausage
{
    /**
     * Creates a label for the specified summary.
     */
    public BuildingLabel (
        BuildingSprite sprite, YoClientContext ctx, BuildingSummary summary,
        Graphics2D gfx)
    {
        super(new gj(summary.name, Color.black, UiFactory.getPlainFont(1)),
              BuildingSprite.getTypeIcon(ctx, summary));
        this.sprite = sprite;
        layout(gfx, 4, 2);
        // Centres a box of the laid-out size on the location, e.g. an 80x20 label at (100,50)
        // gives bounds (60,40,80,20).
        BuildingSprite.getSpriteBounds(sprite).setBounds(
            sprite.location.x - _size.width / 2, sprite.location.y - _size.height / 2,
            _size.width, _size.height);
    }

    /**
     * Paints the label at the position of the hit shape.
     */
    public void drawLabel (Graphics2D gfx)
    {
        // Needs hitShape, which only updateShape sets.
        Rectangle bounds = sprite.hitShape.getBounds();
        paint(gfx, bounds.x, bounds.y,
                    sprite.highlighted ? Color.white : sprite.dimColor, null);
    }

    public void updateShape ()
    {
        sprite.hitShape = new RoundRectangle2D.Float(
            BuildingSprite.getLabelBounds(sprite).x, BuildingSprite.getTailBounds(sprite).y,
            _size.width - 1, _size.height - 1, _dia, _dia);

        sprite.tailShape = TailShapes.createTail(
            sprite.hitShape, sprite.location, 6);
        // Cutting out the body leaves the tail only outside the rectangle, so the 0.5 and 0.4
        // alpha fills never stack.
        sprite.tailShape.subtract(new Area(sprite.hitShape));
    }

    // documentation inherited
    protected void drawBase (Graphics2D gfx, int x, int y)
    {
        // draw a tail and a round rectangle
        Composite ocomp = gfx.getComposite();
        gfx.setComposite(sprite.bodyComposite);
        gfx.fill(sprite.hitShape);
        gfx.setComposite(sprite.tailComposite);
        gfx.fill(sprite.tailShape);
        gfx.setComposite(ocomp);
    }

    /** Our {@link BuildingSprite}. */
    private final BuildingSprite sprite;
}
