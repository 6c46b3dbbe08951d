package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.client.IsoSceneView;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JComponent;

public class NestPortalPanel extends IsoSceneView
{
    public NestPortalPanel (YoClientContext ctx, ah host)
    {
        super(ctx, host);
    }

    @Override // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        boolean isPV = (_ctx.getPlaceViewManager().getPlaceView() == this);
        // Enters the nest only when entered is still false, this view is the current place view
        // and the scene is a nest or bucket.
        if (!entered && isPV && isNestOrBucket()) {
            entered = true;
            _ctx.getSeaDirector().showCrowsNest();
        }
    }

    @Override // documentation inherited
    public boolean canClear ()
    {
        // if we're not in nest/bucket, just do default behavior
        if (!isNestOrBucket()) {
            return super.canClear();
        }

        // the first time through, set the portal id from the scene
        if (!portalSet) {
            // The portal id is taken from the scene's default entrance only once per panel.
            _ctx.getSpotDirector().setPortalId(getScene().g().portalId);
            portalSet = true;
        }

        // true unless this is the current place view
        return (_ctx.getPlaceViewManager().getPlaceView() != this);
    }

    @Override // documentation inherited
    protected JComponent getOverlay ()
    {
        return _ctx.getSeaDirector().getOverlayComponent();
    }

    protected boolean isNestOrBucket ()
    {
        // Matches scenes of type "bucket" or any scene whose name contains "Nest"; the name check
        // is case-sensitive.
        return (getScene().getType().equals("bucket") ||
                (getScene().getName().indexOf("Nest") != -1));
    }

    protected boolean portalSet = false;

    /** Whether this view has already entered the nest. */
    protected boolean entered = false;
}
