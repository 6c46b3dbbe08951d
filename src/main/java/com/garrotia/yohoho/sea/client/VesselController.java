package com.garrotia.yohoho.sea.client;

import com.garrotia.cast.CharacterComponent;
import com.garrotia.cast.asx;
import com.garrotia.cast.i9;
import com.garrotia.util.cw;
import com.garrotia.yohoho.sea.SeaLog;
import com.garrotia.yohoho.sea.data.SeaStateMarker;
import com.garrotia.yohoho.sea.vessel.client.VesselIcons;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.sea.vessel.data.VesselCodes;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Handles the client side chores required to manage a vessel in either
 * the sailing or battle mode.
 */
public class VesselController
    implements cw, SeaStateMarker, VesselCodes
{
    /**
     * The sprite is built immediately from recon, so recon must be non-null. _sprite stays null if
     * the component lookup fails.
     */
    public VesselController (YoClientContext ctx, VesselRecon recon)
    {
        _ctx = ctx;
        _recon = recon;
        createSprite();
    }

    /**
     * Configures our listener.
     */
    public void setListener (VesselListener listener)
    {
        _listener = listener;
    }

    /**
     * Returns our vessel's sprite.
     */
    public VesselSprite getSprite ()
    {
        return _sprite;
    }

    /**
     * Configures our vessel's recon info.
     */
    public void setRecon (VesselRecon recon)
    {
        _recon = recon;
    }

    /**
     * Returns our vessel's recon info.
     */
    public VesselRecon getRecon ()
    {
        return _recon;
    }

    /**
     * Creates the sprite that we will use for displaying ourselves in
     * the ocean.
     */
    protected void createSprite ()
    {
        // create our sprite
        try {
            CharacterComponent ccomp = _ctx.getComponentRepository()
                .a("navsail", _recon.vesselClass);
            i9 spec = new i9(
                new int[] { ccomp.componentId },
                VesselIcons.getColorizations(_ctx, _recon));
            // getSpriteClass is called during construction, so an override runs before the
            // subclass's own fields are initialized. The class it returns must be a VesselSprite.
            _sprite = (VesselSprite)_ctx.getCastService()
                .a(spec, getSpriteClass());
            if (_sprite != null) {
                _sprite.setVessel(this);
            }
        } catch (asx ecfe) {
            // _sprite is left null here, so getSprite can return null.
            SeaLog.logDebug("Can't locate ship component " +
                "[class=navsail, name=" + _recon.vesselClass + "].");
        }
    }

    protected Class getSpriteClass ()
    {
        return VesselSprite.class;
    }

    /**
     * Equality and hashCode follow _recon alone. Calling setRecon on a controller held in a hashed
     * collection strands it under the old hash.
     */
    @Override // documentation inherited
    public boolean equals (Object other)
    {
        if (other instanceof VesselController) {
            return _recon.equals(((VesselController)other)._recon);
        }
        return false;
    }

    @Override // documentation inherited
    public int hashCode ()
    {
        return _recon.hashCode();
    }

    @Override // documentation inherited
    public String toString ()
    {
        return _recon.name + " (" + _recon.vesselId + ")";
    }

    protected YoClientContext _ctx;
    protected VesselRecon _recon;
    protected VesselListener _listener;
    protected VesselSprite _sprite;
}
