package com.garrotia.yohoho.frontage.port.client;

import com.samskivert.swing.event.cn;
import com.samskivert.util.ResultListener;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.b3$1;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.WhiskExplainPanel;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.frontage.port.PortLog;
import com.garrotia.yohoho.island.client.IslandDirector;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.vessel.data.VesselDossier;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.client.YoSceneController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Controls the port scene, from which players board vessels, take
 * ferries or locate their vessels.
 */
public class PortController extends YoSceneController
    implements PortListener
{
    // message constants
    public static final String ENTER_VESSEL = "enter_vessel";
    public static final String FERRY = "ferry";
    public static final String EXIT = "exit";
    public static final String LOCATE_VESSELS = "locves";

    protected void didInit ()
    {
        super.didInit();

        // get a casted reference to our panel
        _ppanel = (PortPanel) _view;
    }

    // from PlaceController
    public void willEnterPlace (PlaceObject plobj)
    {
        super.willEnterPlace(plobj);

        // request port info
        int sceneId = _yoctx.e().a().a();
        PortService psvc = (PortService)
            _ctx.a().b(PortService.class);
        // The reply arrives asynchronously through gotPortInfo, or requestFailed on failure, on
        // this controller.
        psvc.getPortInfo(_yoctx.a(), sceneId, this);
        WhiskExplainPanel.showWhiskExplain((YoClientContext) _ctx);
    }

    public boolean handleAction (ActionEvent action)
    {
        String command = action.getActionCommand();

        if (command.equals(EXIT)) {
            // leave through the scene's first portal
            YoScene scene = (YoScene) _yoctx.e().a();
            // Only the first portal is used; any others are ignored.
            Iterator iter = scene.getPortals();
            if (iter.hasNext()) {
                Portal port = (Portal) iter.next();
                _yoctx.getSpotDirector().a(port.portalId);

            } else {
                // With no portals the player stays in the port and only a warning is logged.
                PortLog.logWarning("Aiya! Scene has no exits. We " +
                    "can't leave [scene=" + scene + "].");
            }

        } else if (command.equals(ENTER_VESSEL)) {
            // tell the port to let us enter the specified ship
            VesselRecon vessel = (VesselRecon) ((cn)action).a();
            _yoctx.reportMessage(PortPanel.bundlePath, "m.going_aboard");

            // transition to the ship
            int zoneId = sk.a((byte) 2, vessel.vesselId);
            // Success needs no action; on failure the transition is already cancelled, so the
            // panel is reset to let the player choose again.
            _yoctx.getZoneDirector().a(zoneId, vessel.defaultSceneId, new ResultListener() {
                public void requestCompleted (Object result) {
                    // everything's cool
                }
                public void requestFailed (Exception cause) {
                    // something did not go well, our transition is now
                    // canceled, so we have to get ready to do it all again
                    _ppanel.reset();
                }
            });

        } else if (command.equals(FERRY)) {
            // tell the port to let us enter the specified island
            final IslandSummary isle = (IslandSummary) ((cn)action).a();
            // Shown before the request is sent; the outcome follows in requestProcessed or
            // requestFailed.
            reportFeedback("m.going_aboard");

            // report what happens on our request
            b3$1 listener = new b3$1() {
                public void requestProcessed () {
                    reportFeedback("m.ferry_ok");

                    // on success, we head to the new island
                    int zoneId = sk.a((byte) 1, isle.islandId);
                    // The zone change starts only after the server has accepted the ferry ride.
                    _yoctx.getZoneDirector().a(zoneId, isle.defaultSceneId);
                }

                public void requestFailed (String reason) {
                    // reset the port ui
                    _ppanel.reset();
                    reportFeedback(reason);
                }
            };

            // make it so!
            PortService psvc = (PortService)
                _ctx.a().b(PortService.class);
            psvc.takeFerryRide(_yoctx.a(), isle.islandId, listener);

        } else if (command.equals(LOCATE_VESSELS)) {
            // tell our service to fetch a report for us
            ((Component) action.getSource()).setEnabled(false);
            // The button that fired this was disabled just above, so repeated clicks send no
            // further report requests while this one is pending.
            PortService psvc = (PortService)
                _ctx.a().b(PortService.class);
            psvc.getVesselLocationReport(_yoctx.a(), this);

        } else {
            // we didn't handle the action
            return false;
        }

        // Every matched command returns true, even an exit that found no portal.
        return true;
    }

    // documentation inherited from PortListener
    public void gotPortInfo (VesselDossier[] vessels, IslandSummary[] ferries)
    {
        _vessels = vessels;
        _ppanel.setVessels(vessels);
        _ppanel.setFerries(ferries);
        // Must follow setVessels and setFerries, since it reads the sizes of the lists they fill.
        _ppanel.updateStrandedVisibility();

        IslandDirector islandDirector = _yoctx.getIslandDirector();
        // ferries must be non-null; an empty array just skips the loop.
        int nn = ferries.length;
        for (int ii = 0; ii < nn; ii++) {
            islandDirector.updateSummary(ferries[ii]);
        }
    }

    // documentation inherited from PortListener
    public void gotVesselLocationReport (PortService.VesselLocationRec[] locations)
    {
        _yoctx.getWorldPanel().pushClosablePanel(
                _yoctx.translate(PortPanel.bundlePath, "m.vessel_report"),
                new VesselLocationsPanel(_yoctx, locations));
    }

    // documentation inherited from PortListener
    public void requestFailed (String reason)
    {
        // Receives failures from both getPortInfo and getVesselLocationReport, since both pass
        // this controller as listener; the ferry request has its own listener.
        PortLog.logInfo("Request to list vessels failed: " + reason + ".");
        reportFeedback(reason);
    }

    /**
     * Helper function to report feedback to the user via a translation.
     */
    protected void reportFeedback (String message)
    {
        _yoctx.showMessage(PortPanel.bundlePath, message);
    }

    // documentation inherited
    protected ch createPlaceView ()
    {
        return new PortPanel(this, (YoClientContext) _ctx);
    }

    /**
     * Cast of _view taken in didInit; null before that.
     */
    protected PortPanel _ppanel;
    protected VesselDossier[] _vessels;
}
