package com.garrotia.yohoho.sea.client;

import com.samskivert.util.asn;
import com.garrotia.media.gq;
import com.garrotia.media.sprite.is;
import com.garrotia.miso.client.g7;
import com.garrotia.miso.data.MisoSceneModel;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.sea.SeaLog;
import com.garrotia.yohoho.sea.data.SeaStateMarker;
import com.garrotia.yohoho.sea.vessel.data.VesselCodes;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.ViewModels;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Renders a view of the ocean.
 */
public abstract class OceanView extends g7
    implements SeaStateMarker, VesselCodes
{
    public OceanView (YoClientContext ctx)
    {
        super(ctx, ViewModels.create());
        _ctx = ctx;
        // Calls the abstract createSceneModel from the constructor, so an override runs before the
        // subclass's own field initializers and must not rely on them.
        a(createSceneModel(ctx));
    }

    /**
     * Creates the model used to display ocean scenes.
     */
    protected abstract MisoSceneModel createSceneModel (YoClientContext ctx);

    /**
     * Adds a listener that will be informed when a vessel is clicked.
     */
    public void addSelectionListener (VesselSelectionListener listener)
    {
        _listeners.add(listener);
    }

    /**
     * Removes a listener.
     */
    public void removeSelectionListener (VesselSelectionListener listener)
    {
        _listeners.remove(listener);
    }

    // documentation inherited
    protected void a (is xsprite, int mx, int my)
    {
        // Only vessel sprites raise a selection; any other sprite is logged.
        if (xsprite instanceof VesselSprite) {
            VesselSprite sprite = (VesselSprite)xsprite;
            notifySelected(sprite.getVessel());

        } else {
            SeaLog.logWarning("Unknown sprite clicked: " + xsprite);
        }
    }

    protected void notifySelected (VesselController vessel)
    {
        // The listeners are copied once, so listeners added or removed during notification take
        // effect on the next click.
        Object[] listeners = _listeners.toArray();
        int ccount = listeners.length;
        for (int ii = 0; ii < ccount; ii++) {
            ((VesselSelectionListener)listeners[ii]).vesselSelected(vessel);
        }
    }

    @Override
    protected boolean a (Object hobject, MouseEvent e)
    {
        // if we clicked on empty ocean, return to port
        if (hobject == null) {
            // A click on no object sends us home and returns true without passing the click to
            // super.
            _ctx.getSeaDirector().returnToPort();
            return true;
        }
        return super.a(hobject, e);
    }

    @Override
    public void b (long tickStamp)
    {
        super.b(tickStamp);
        // While debug rendering is on, repaint on every tick.
        if (debugRender.a()) {
            repaint();
        }
    }

    // documentation inherited
    protected void d (Graphics2D gfx, Rectangle dirtyRect)
    {
        super.d(gfx, dirtyRect);
        if (debugRender.a()) {
            // A copy of the context keeps the scale from leaking back to the caller; finally
            // disposes of it even if drawing throws.
            gfx = (Graphics2D)gfx.create();
            try {
                // Undoes the view scale, e.g. with _scale 2.0 the debug layer draws at half size.
                gfx.scale(1.0f/_scale, 1.0f/_scale);
                ((gq) this).c.a(gfx);
            } finally {
                gfx.dispose();
            }
        }
    }

    /**
     * We need to scale mouse click events by our view scaling factor.
     */
    protected int a (int x)
    {
        // Divides by the view scale and truncates, e.g. with _scale 2.0, x 301 maps to 150.
        return (int)(x / _scale);
    }

    protected YoClientContext _ctx;
    protected float _scale = 1.0f;
    protected ArrayList _listeners = new ArrayList();

    protected static asn._7 debugRender = new asn._7(
        "Toggles debug rendering in the ocean view.",
        "yohoho.sea.ocean_debug_render", ClientConfig.config, false);
}
