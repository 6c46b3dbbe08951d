package com.garrotia.yohoho.sea.battle.client;

import com.garrotia.geom.agv;
import com.garrotia.media.gq;
import com.garrotia.miso.data.MisoSceneModel;
import com.garrotia.yohoho.sea.battle.BattleLog;
import com.garrotia.yohoho.sea.battle.data.ActionNames;
import com.garrotia.yohoho.sea.client.VesselSprite;
import com.garrotia.yohoho.sea.client.OceanView;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

/**
 * Displays the vessels involved in a battle.
 */
public class BattleView extends OceanView
    implements ActionNames
{
    public BattleView (YoClientContext ctx, BattleController battle)
    {
        super(ctx);
        _battle = battle;
        sprites = ((gq)this).c.e();
    }

    @Override // documentation inherited
    public void addNotify ()
    {
        // Must come first: addVesselReport drops reports while the view is not showing, and a
        // component cannot be showing before it is attached.
        super.addNotify();

        // initialize with the vessels that have already been created
        Iterator iter = _battle.iterateVessels();
        while (iter.hasNext()) {
            // Catches up on vessels created while the view was detached, whose reports were
            // dropped then.
            addVesselReport((BattleVesselController)iter.next());
        }
    }

    @Override // documentation inherited
    public void removeNotify ()
    {
        // Sprites are cleared on detach and rebuilt by the next addNotify.
        super.removeNotify();

        // clear out our sprites
        clearSprites();
    }

    /**
     * Adds a sprite for a vessel in the battle.
     */
    public void addVesselReport (BattleVesselController vessel)
    {
        // sanity checks
        if (!isShowing()) {
            BattleLog.logWarning("Ignoring vessel report " + vessel + ".");
            return;
        }

        int selfId = _ctx.getSeaDirector().getVesselObject().vesselId;

        // create a sprite for the vessel
        VesselSprite ship = vessel.getSprite();
        ship.setMapper(this);
        ship.updateSailingPose(super.scale, false);
        a(ship);

        // flag the display by whether or not the black ship has been
        // seen
        if ("blackship".equals(vessel.getRecon().vesselClass)) {
            // Never reset here, so the darkening lasts for the life of this view.
            _blackShip = true;
        }

        // follow our own vessel
        if (selfId == vessel.getState().vesselId) {
            BattleLog.logWarning(
                    "Following vessel [id=" + selfId + "].");
            a(ship.getScreenPathable(), (byte)0);
        } else {
            BattleLog.logWarning(
                "Not following vessel [id=" +
                vessel.getState().vesselId + "].");
        }
    }

    /**
     * Shows the effects of a vessel's action.
     */
    public void addEffects (VesselEffects effects)
    {
        a(effects);
    }

    /**
     * Stops showing the effects of a vessel's action.
     */
    public void removeEffects (VesselEffects effects)
    {
        b(effects);
    }

    @Override // documentation inherited
    protected MisoSceneModel createSceneModel (YoClientContext ctx)
    {
        return new BattleSceneModel(ctx);
    }

    // documentation inherited
    protected void layoutVessels ()
    {
        int size = sprites.size();
        if (size == 0) {
            // With no sprites there is nothing to center on, and the view position is left as is.
            return;
        }

        // extract bounds for our sprites
        int selfId = _ctx.getSeaDirector().getVesselObject().vesselId;
        boolean adding = false;
        for (int ii = 0; ii < size; ii++) {
            Object obj = sprites.get(ii);
            if (obj instanceof VesselSprite) {
                VesselSprite sprite = (VesselSprite)obj;
                // The first vessel sprite sets the bounds and later ones are unioned in, so the
                // result covers every vessel. Sprites of other kinds are ignored.
                if (adding) {
                    spriteBounds.add(sprite.getBounds());
                } else {
                    adding = true;
                    spriteBounds.setBounds(sprite.getBounds());
                }

                // also note our own bounds.
                if (sprite.getVessel().getRecon().vesselId == selfId) {
                    // If our vessel has no sprite, focusBounds keeps its previous value.
                    focusBounds.setBounds(sprite.getBounds());
                }
            }
        }

        // center the view on the sprites
        int width = getWidth(), height = getHeight();
        // The view has no size before it is laid out, so centering waits until then.
        if (width > 0 && height > 0) {
            // keep the center of ships in the center of the screen at all
            // times.
            int nx = spriteBounds.x + (spriteBounds.width - width) / 2;
            int ny = spriteBounds.y + (spriteBounds.height - height) / 2;
            // Example: sprites at x 100 with width 300 in an 800-wide view give nx = 100 + (300 -
            // 800) / 2 = -150. The view then spans -150 to 650 and shares the sprites' center at
            // 250.
            spriteBounds.setBounds(nx, ny, width, height);

            // also, keep whatever ship we're following from going to the
            // edge of the screen.
            focusBounds.grow(10, 10);

            agv.a(spriteBounds, focusBounds);

            // and finally accept these changes.
            a(spriteBounds.x, spriteBounds.y);
        }
    }

    @Override // documentation inherited
    protected void paintBackground (Graphics2D gfx, Rectangle dirty)
    {
        super.paintBackground(gfx, dirty);
    }

    @Override // documentation inherited
    protected void paintOverlay (Graphics2D gfx, Rectangle dirty)
    {
        // paint normal foreground first
        super.paintOverlay(gfx, dirty);

        // if we've seen the black ship, darken the view
        if (_blackShip) {
            // don't lose our original composite
            Composite ocomp = gfx.getComposite();

            // and paint a percentage of black over the dirty region
            gfx.setComposite(
                AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
            gfx.setColor(Color.BLACK);
            // Fills only the region being repainted, after the normal overlay.
            gfx.fill(dirty);
            // Restored so later painting is not drawn at 25% opacity.
            gfx.setComposite(ocomp);
        }
    }

    protected BattleController _battle;
    protected int offset = 0;

    protected boolean _blackShip;
    protected Rectangle spriteBounds = new Rectangle();
    protected Rectangle focusBounds = new Rectangle();
    protected List sprites;
}
