package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.crowd.client.ch;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.yohoho.client.YoIsoSceneController;
import com.garrotia.yohoho.util.YoClientContext;

public class VesselSceneController extends YoIsoSceneController
{
    /**
     * Creates the view that displays the place associated with this
     * controller.
     */
    protected ch createPlaceView ()
    {
        // The context is cast here, so _ctx must be a YoClientContext.
        return new NestPortalPanel((YoClientContext)_ctx, this);
    }
    
    public void handlePortalClicked (Portal portal)
    {
        // a portal that leads back to itself in this scene is used to
        // leave the vessel, when we're on one
        portal.getLocation();
        // All three conditions must hold. A self-targeting portal with no vessel object falls
        // through to normal portal handling.
        boolean leaveShipHack = (portal.targetSceneId == _self.sceneId) &&
            (portal.targetPortalId == portal.portalId) &&
            (_yoctx.getSeaDirector().getVesselObject() != null);
        
        if (leaveShipHack) {
            _yoctx.getSeaDirector().returnToPort();
        } else {
            super.handlePortalClicked(portal);
        }
    }
}
