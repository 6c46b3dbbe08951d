package com.garrotia.yohoho.client.chat;

import com.samskivert.swing.gj;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.animation.g2;
import com.garrotia.media.image.g3;
import com.garrotia.yohoho.YohohoLog;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

/**
 * A special glyph which displays a chat message next to a character.
 */
public class ChatGlyph extends g2
{
    public ChatGlyph (
            ChatHistory owner, int type, long lifetime, Shape shape, gj label,
            Point labelpos, Color outline)
    {
        super(shape.getBounds());
        // The outline is drawn on the shape's edge, so it needs one extra pixel.
        growBounds();

        _owner = owner;
        _shape = shape;
        _type = type;
        _label = label;
        _labelPos = labelpos;
        _lifetime = lifetime;
        _outline = outline;
        // A black outline gets plain white. Any other outline gets a fill derived from white and
        // the outline at 0.8f.
        if (Color.BLACK.equals(outline)) {
            _fill = Color.WHITE;
        } else {
            _fill = g3.a(Color.WHITE, outline, 0.8f);
        }
    }

    /**
     * Called to draw the chat glyph.
     */
    public void drawGlyph (Graphics2D g)
    {
        // draw the fill of the shape
        g.setColor(getFill());
        // The fill goes first so the border is drawn on top of it.
        g.fill(_shape);

        // draw the border of the shape
        g.setColor(_outline);
        g.draw(_shape);

        // render the message
        g.setColor(Color.BLACK);
        _label.a(g, _labelPos.x, _labelPos.y);
    }

    /**
     * Returns the type of the chat glyph.
     */
    public int getType ()
    {
        return _type;
    }

    // documentation inherited
    public void a (int x, int y)
    {
        // figure out how much we're shifting
        int dx = x - b.x, dy = y - b.y;

        // quick and dirty while things are settling out
        Rectangle dirty = new Rectangle(b);
        // The copy of b taken above, before this call, is the old region used for the dirtying
        // below.
        super.a(x, y);

        // also shift our label
        _labelPos.translate(dx, dy);

        // and our bubble
        if (_shape instanceof Area) {
            ((Area)_shape).transform(
                    AffineTransform.getTranslateInstance(dx, dy));
        } else if (_shape instanceof Polygon) {
            ((Polygon)_shape).translate(dx, dy);
        } else {
            // Other shape types are not moved, so the bubble stays while the label shifts.
            YohohoLog.logDebug("Unable to translate shape [glyph=" + this +
                    ", shape=" + _shape + "]!");
        }

        // if our old and new bounds overlap, dirty them as one region
        if (c != null) {
            // When the old and new regions overlap, they are merged into a single rectangle.
            if (b.intersects(dirty)) {
                dirty.add(b);

            } else {
                // otherwise, dirty them both separately
                c.a().a(b);
            }
            c.a().b(dirty);
        }
    }

    /**
     * Moves the glyph by the given offsets.
     */
    public void translate2 (int dx, int dy)
    {
        // simply forward this on to the shift() method
        shift(dx, dy);
    }

    /**
     * Moves the glyph by the given offsets.
     */
    public void shift (int dx, int dy)
    {
        // Converts relative offsets to an absolute move. For example, b.x 10 and dx 5 give x 15.
        a(b.x + dx, b.y + dy);
    }

    // documentation inherited
    public void a (long tickStamp)
    {
        // A _startTime of 0 means "not started", so the first tick stamp fixes the start.
        if (_startTime == 0L) {
            _startTime = tickStamp;
            a();
        }

        long fadeTime = _startTime + _lifetime;
        // The glyph stays at full alpha for the whole lifetime.
        if(tickStamp < fadeTime) {
            // stop here if we should not be fading yet
            return;
        }

        long deltaTime = tickStamp - fadeTime;
        // The fade runs linearly over FADE_TIME (800 ms), from 0.7 down to 0. For example, 400 ms
        // in gives 0.35.
        if(deltaTime >= FADE_TIME) {
            // we're done fading.  remove the glyph and stop this madness!
            _alpha = 0;
            a = true;
            // Once the glyph has fully faded, it removes itself from its owner.
            _owner.removeGlyph(this);

        } else {
            // fade away.
            // times 0.7 for the original un-faded alpha value
            _alpha = 0.7f * (FADE_TIME - deltaTime)/((float)FADE_TIME);
        }

        // in any case, we need to re-render with the new alpha value
        a();
    }

    // documentation inherited
    public void a (Graphics2D gfx)
    {
        // A fully faded glyph skips the save and restore below.
        if (_alpha == 0f) {
            return; // we would not be visible anyway
        }
        Object oalias = SwingUtil.activateAntiAliasing(gfx);

        // Any alpha other than 1 draws through a SRC_OVER composite. The old composite is put back
        // afterwards.
        if (_alpha != 1) {
            // temporarily set the alpha
            Composite ocomp = gfx.getComposite();
            gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, _alpha));
            drawGlyph(gfx);
            gfx.setComposite(ocomp);

        } else {
            drawGlyph(gfx);
        }

        // Hands back the value saved at the top of this method.
        SwingUtil.restoreAntiAliasing(gfx, oalias);
    }

    /**
     * Returns the fill color of this glyph.
     */
    protected Color getFill ()
    {
        return _fill;
    }

    /**
     * Grows our bounds by one pixel in each dimension so that the outline fits.
     */
    protected void growBounds ()
    {
        // For example, 40x20 becomes 41x21.
        b.setSize(b.width + 1, b.height + 1);
    }

    /** The alpha with which this frolicking sprite is rendered. */
    protected float _alpha = 0.7f;

    /** The lifetime of the sprite, in milliseconds. */
    protected long _lifetime;

    /** The time (in system millis) at with which this sprite started the fade out of it's
     * visuals.
     */
    protected long _startTime;

    /** The border color of this chat glyph. */
    protected Color _outline;

    /** The fill color of this chat glyph. */
    protected Color _fill;

    /** The amount of time that will it will take a chat glyph to fade away completely. */
    protected static final int FADE_TIME = 800;

    /** static: Fading alphas */
    protected static final Composite fadeComposite = AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, 0.7f);

    /** Our chat history. */
    protected ChatHistory _owner;

    /** The bubble we will draw. */
    protected Shape _shape;

    /** The label we will draw. */
    protected gj _label;

    /** Where the label will be drawn. */
    protected Point _labelPos;

    /** What type of chat we will display. */
    protected int _type;
}
