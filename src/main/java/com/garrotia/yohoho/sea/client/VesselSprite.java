package com.garrotia.yohoho.sea.client;

import com.samskivert.swing.gj;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.cast.CharacterSprite;
import com.garrotia.media.gx;
import com.garrotia.media.util.it;
import com.garrotia.yohoho.sea.battle.client.BattleVesselController;
import com.garrotia.yohoho.sea.util.SeaGeometry;
import com.garrotia.yohoho.sea.vessel.data.VesselCodes;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.SwingUtilities;

/**
 * Keeps a logical position apart from its screen position, mapping between them through an
 * OceanView when one is set, and draws a mode halo, tint ring and selection outline around the
 * vessel.
 */
public class VesselSprite extends CharacterSprite
    implements VesselCodes
{
    @Override // from CharacterSprite
    public void e ()
    {
        super.e();
        // Scale 1 is not greater than 1, so this resets to the full-size "sailing" pose without
        // moving the sprite.
        updateSailingPose(1f, false);
    }

    /**
     * Configures the "mode" that this vessel sprite should display. The
     * mode controls how we render a halo behind this vessel.
     */
    public void setMode (int mode)
    {
        _mode = mode;
        a(); // zoiks, repaint ourselves!
    }

    /**
     * Configures the color tint for this sprite, included in the
     * render of the status ring.
     */
    public void setTint (float val)
    {
        // No repaint is requested here; the new ring colour appears on the next paint.
        _tint = SeaGeometry.intensityColor(val);
    }

    /**
     * Sets whether this sprite is selected (and thus highlighted).
     */
    public void setSelected (boolean selected)
    {
        _selected = selected;
        a();
    }

    /**
     * Configures the view with which we'll be mapping our logical
     * coordinates to screen coordinates when we get moved around.
     */
    public void setMapper (OceanView mapper)
    {
        _mapper = mapper;
    }

    /**
     * Reconfigures this vessel sprite's pose for the given scale factor
     * (the small pose is used for factors greater than 1).
     */
    public void updateSailingPose (float scale1, boolean resetPosition)
    {
        // Configure our pose according to the current scale factors.
        String poseName = (scale1 > 1.0) ? 
            "sailing_small" : "sailing";

        b(poseName);
        c(poseName);
        d(poseName);

        // we have to reset our position to handle rescaling as well
        if (resetPosition) {
            // Going back through a(int, int) maps the stored logical position again with the
            // mapper's current scale.
            a(_logicalPos.x, _logicalPos.y);
        }
    }

    /**
     * Set the vessel controller that controls us.
     */
    public void setVessel (VesselController vessel)
    {
        _vessel = vessel;
    }

    /**
     * Returns the vessel controller that controls us.
     */
    public VesselController getVessel ()
    {
        return _vessel;
    }

    /**
     * Returns our sprite functioning as a pathable in screen
     * coordinates.
     */
    public it getScreenPathable ()
    {
        return new it() {
            public int u () {
                return VesselSprite.this.getScreenX();
            }
            public int v () {
                return VesselSprite.this.getScreenY();
            }
            public Rectangle getBounds () {
                return VesselSprite.this.getBounds();
            }
            // The screen position is derived from the logical one, so this view cannot move the
            // sprite. Path code using it may only read position and change orientation.
            public void a (int x, int y) {
                String errmsg = "Setting a vessel sprite's " +
                    "orientation through its screen pathable is not " +
                    "supported.";
                throw new RuntimeException(errmsg);
            }
            public void b (int orient) {
                VesselSprite.this.b(orient);
            }
            public int aa () {
                return VesselSprite.this.aa();
            }
            public void r () {
                VesselSprite.this.r();
            }
            public void d (long tickstamp) {
                VesselSprite.this.d(tickstamp);
            }
        };
    }

    /**
     * u and v report the logical position; getScreenX and getScreenY report the screen one.
     */
    public int u ()
    {
        return _logicalPos.x;
    }

    public int v ()
    {
        return _logicalPos.y;
    }

    public int getScreenX ()
    {
        return a;
    }
    
    public int getScreenY ()
    {
        return b;
    }

    /**
     * The logical position is stored as given. Only the value passed on to super is unscaled, and
     * without a mapper the two coincide.
     */
    public void a (int x, int y)
    {
        _logicalPos.x = x;
        _logicalPos.y = y;
        if (_mapper != null) {
            super.a(_mapper.a(x),
                _mapper.a(y));
        } else {
            super.a(x, y);
        }
    }

    public void handleLaneTick (int lane, long tickStamp)
    {
        // Lane ticks are dropped unless the current route is a LaneRoute.
        if (f instanceof LaneRoute) {
            ((LaneRoute)f).a(this, lane, tickStamp);
        }
    }

    @Override
    protected void a (Rectangle results)
    {
        super.a(results);
        // The union covers the 40 by 29 box at a - 20, b - 14 used by the halo and rings in c, so
        // their edges fall inside the repainted area.
        SwingUtilities.computeUnion(a - 20, b - 14, 40, 29, results);
    }

    @Override
    protected void c (Graphics2D gfx)
    {
        Object oalias = SwingUtil.activateAntiAliasing(gfx);

        // paint the mode halo
        if (_mode != 0) {
            // The translucent composite is restored afterwards, so later drawing is not faded.
            Composite ocomp = gfx.getComposite();
            gfx.setComposite(highlightComposite);
            switch (_mode) {
            case 1: gfx.setColor(Color.yellow); break;
            case 2: gfx.setColor(Color.red); break;
            }
            gfx.fillOval(a - 20, b - 14, 40, 29);
            gfx.setComposite(ocomp);
        }

        // paint the tint
        if (_tint != null) {
            Stroke ostroke = gfx.getStroke();
            gfx.setStroke(ringStroke);
            gfx.setColor(_tint);
            // The 3-pixel stroke straddles its path. Insetting by 2 and shrinking to 35 by 24
            // keeps the ring inside the halo box: its outer edge reaches a - 19.5 to a + 18.5.
            gfx.drawOval(a - 20 + 3 - 1, b - 14 + 3 - 1, 40 - 5, 29 - 5);
            gfx.setStroke(ostroke);
        }

        // and paint the highlight
        if (_selected) {
            gfx.setColor(Color.white);
            // drawOval covers width + 1 by height + 1 pixels, so 39 by 28 outlines exactly the 40
            // by 29 box.
            gfx.drawOval(a - 20, b - 14, 40 - 1, 29 - 1);
        }

        // Restores the state captured in oalias.
        SwingUtil.restoreAntiAliasing(gfx, oalias);
    }

    @Override
    public void a (Graphics2D gfx)
    {
        // we render black ships half translucent
        if (_vessel instanceof BattleVesselController &&
            ((BattleVesselController)_vessel).getState().blackShip) {
            // The half-translucent composite is restored so it does not leak into later painting.
            Composite ocomp = gfx.getComposite();
            gfx.setComposite(AlphaComposite.getInstance(
                                 AlphaComposite.SRC_OVER, 0.5f));
            super.a(gfx);
            gfx.setComposite(ocomp);
        } else {
            super.a(gfx);
        }
    }

    @Override // from gx
    protected void b (Graphics2D gfx)
    {
        // only paint the vessel id if we have a controller and debug
        // rendering is enabled
        if (_vessel == null ||
            !OceanView.debugRender.a())
        {
            return;
        }

        // create our label
        if (_idLabel == null) {
            // The label is built once, so its id text is fixed at the first debug paint and later
            // recon changes are not reflected.
            _idLabel = new gj(
                String.valueOf(_vessel.getRecon().vesselId));
            _idLabel.a(gfx);
        }

        // Centres the label within the sprite's bounds.
        int offx = (((gx)this).b.width-_idLabel.e().width)/2;
        int offy = (((gx)this).b.height-_idLabel.e().height)/2;

        gfx.setColor(Color.yellow);
        _idLabel.a(gfx, ((gx)this).b.x + offx, ((gx)this).b.y + offy);

        // draw the bounds and origin
        gfx.setColor(Color.black);
        gfx.draw(((gx)this).b);
        // Marks the origin with a 3-pixel circle centred on it.
        gfx.drawOval(a-1, b-1, 3, 3);
    }

    /** If we are up for selection, this is true. */
    protected boolean _selected = false;

    /** A value from 0 to 2 that indicates what halo we should present:
     * 0 nothing, 1 a yellow halo, 2 a red halo. */
    protected int _mode;

    /** The intensity tint for the status ring. */
    protected Color _tint;

    /** Our position in logical coordinates. */
    protected Point _logicalPos = new Point();

    /** Used to map our logical coordinates to screen coordinates. */
    protected OceanView _mapper;

    /** Contains our associated vessel controller. */
    protected VesselController _vessel;

    /** Used to label a vessel with its id to aid in debugging. */
    protected gj _idLabel;

    protected static final Composite highlightComposite =
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .3f);
    protected static final Stroke ringStroke = new BasicStroke(3f);
}
