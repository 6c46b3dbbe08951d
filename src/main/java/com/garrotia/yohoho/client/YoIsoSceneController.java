package com.garrotia.yohoho.client;

import com.samskivert.swing.Controller;
import com.samskivert.util.ResultListener;
import com.samskivert.util.Tuple;
import com.garrotia.crowd.client.PlaceView;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.miso.client.ik;
import com.garrotia.miso.client.m3;
import com.garrotia.miso.util.ia;
import com.garrotia.whirled.spot.data.Cluster;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.client.character.OccupantSprite;
import com.garrotia.yohoho.data.YoSceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Handles movement, portal and cluster actions for the isometric scene view.
 */
public class YoIsoSceneController extends WorldSceneController
{
    // documentation inherited
    protected PlaceView createPlaceView ()
    {
        return new IsoSceneView((YoClientContext)_ctx, this);
    }

    // documentation inherited
    protected void didInit ()
    {
        super.didInit();

        _self = _yoctx.getUserObject();
        // Relies on createPlaceView having built an IsoSceneView.
        _panel = (IsoSceneView)_view;
    }

    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        super.willEnterPlace(plobj);

        _sceneobj = (YoSceneObject)plobj;
    }

    // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        // Cleared before the superclass call; myActualLocation returns null while no scene object
        // is held.
        _sceneobj = null;

        ik.f("portal");

        super.didLeavePlace(plobj);
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        // Only m3 actions carry the clicked spot, and a portal must sit exactly on that tile.
        if (cmd.startsWith("enter:") && action instanceof m3) {
            Point spot = ((m3)action).a().a();
            for (Iterator iter = _panel.getScene().f();
                 iter.hasNext(); ) {
                Portal port = (Portal)iter.next();
                if (port.x != spot.x || port.y != spot.y) {
                    continue;
                }
                // pass it along and we're done
                _yoctx.getSpotDirector().traversePortal(port.portalId, _moveListener);
                break;
            }
            // The action is claimed even when no portal matched.
            return true;

        }
        if (cmd.startsWith("portal:")) {
            String acmd = ik.d(cmd);
            try {
                // A non-numeric id is logged, an unknown id is ignored, and the action is claimed
                // either way.
                int portalId = Integer.parseInt(acmd);
                Portal portal = _panel.getScene().a(portalId);
                if (portal != null) {
                    handlePortalClicked(portal);
                }
            } catch (NumberFormatException nfe) {
                YohohoLog.logDebug("Badly specified portal action: " + acmd);
            }
            return true;
        }
        return super.handleAction(action);
    }

    public void approachUser (int bodyOid)
    {
        // Both maps are keyed by Integer oids. A missing location or cluster falls through to
        // joinCluster.
        Location loc = (Location)_sceneobj.occupantLocs.get(new Integer(bodyOid));
        Cluster clust = (Cluster)_sceneobj.clusters.get(new Integer(_self.clusterOid));

        // if we're already close to them, don't bother approaching them
        if (loc != null && clust != null &&
            clust.contains(ia.b(loc.x), ia.b(loc.y))) {
            return;
        }

        // otherwise approach them
        _yoctx.getSpotDirector().joinCluster(bodyOid, _moveListener);
    }

    /**
     * Modifies the passed Location in place, snapping it to the tile centre and setting orient
     * before it is sent.
     */
    public void handleLocationClicked (Object target, Location loc)
    {
        // adjust the location to the center of the nearest tile
        int tx = ia.b(loc.x), ty = ia.b(loc.y);

        // our location coords indicate the edges of tiles where the corner is, we want the center
        loc.x = ia.b(tx, 2);
        loc.y = ia.b(ty, 2);

        // prevent the user from moving into a wall or something
        if (_panel.isTileOccupied(tx, ty, false)) {
            YohohoLog.logWarning("Not moving to occupied location " + loc + ".");
            _yoctx.showMessage("client.general", "m.invalid_location");
            return;
        }

        // make sure the location is reachable
        int plen = _panel.getPathLength(loc);
        // -1 means no path. The message appears only when the tile itself is traversable;
        // otherwise the click is dropped silently.
        if (plen == -1) {
            if (_panel.canTraverse((Object) null, tx, ty)) {
                _yoctx.showMessage("client.general", "m.cant_get_there");
            }
            return;
        }
        // face the way we walk: from our sprite toward the clicked tile (as we are, if on it)
        OccupantSprite self = _panel.getSprite(_panel.getSelfBodyOid());
        Point sc = _panel.h(loc.x, loc.y);
        loc.orient = (byte)((self.u() == sc.x && self.v() == sc.y) ? self.aa() :
                            ia.b(self.u(), self.v(), sc.x, sc.y));

        // issue a moveTo request
        _yoctx.getSpotDirector().moveTo(loc, _moveListener);
    }

    /**
     * An unreachable portal gives only error feedback. Portals into the current scene are walked
     * locally, and all others go through traversePortal.
     */
    public void handlePortalClicked (Portal portal)
    {
        if (_panel.getPathLength(portal.getLocation()) == -1) {
            // the portal is unreachable
            YohohoLog.logWarning("Refusing to traverse unreachable portal " +
                                  portal + ".");
            UiFactory.playErrorFeedback();

        } else {
            YoScene h = _panel.getScene();
            final Portal tport;
            if (portal.targetSceneId == h.a()) {
                // if we're doing a local traversal, let's handle it ourselves here to be sure
                // our local coordinates are set correctly
                tport = h.a(portal.targetPortalId);
                // A target id missing from this scene aborts before any movement.
                if (tport == null) {
                    YohohoLog.logDebug("Requested to warp via bogus portal? " + portal);
                    return;
                }

                // actually move our displayed location over to the portal prior to asking the
                // server to move us; this way people will see us moving into the portal before
                // we're magically not there anymore
                Location ploc = portal.getLocation();
                _panel.moveOccupant(_self.getOid(), ploc);

                // issue a moveTo request to get there as fast as the server will allow
                _yoctx.getSpotDirector().moveTo(ploc, _moveListener);

                // wait until we actually arrive before asking the server to send us on our merry way
                _panel.scheduleMove(_self.getOid(), ploc, new ArrivalListener() {
                    // The move to the target portal's opposite location is sent only after the
                    // sprite reaches the portal.
                    public void onMoveComplete(OccupantSprite sprite, Location loc) {
                        _yoctx.getSpotDirector().moveTo(tport.getOppLocation(), _moveListener);
                    }
                });

            } else {
                YohohoLog.logWarning("Traversing " + portal + " from " +
                                      h.a() + ".");
                // do the traditional moving thing to our existing location as we await a new
                // scene location
                _panel.moveOccupant(_self.getOid(), portal.getLocation());
                _yoctx.getSpotDirector().traversePortal(portal.portalId, _moveListener);
            }
        }
    }

    public void handleLocationRequested (Object target, Location loc)
    {
        _yoctx.getSpotDirector().moveTo(loc, _moveListener);
    }

    public void handleClusterClicked (Object target, Tuple tuple)
    {
        // reinterpret our parameters
        Cluster cluster = (Cluster) tuple.left;
        // The tuple must hold a Cluster on the left and a Point on the right, or these casts
        // throw.
        Point spos = (Point) tuple.right;

        YohohoLog.logWarning("Cluster clicked " + cluster + " at " + spos + "!");

        // if we clicked on the cluster we're already a member of, do nothing
        if (cluster.clusterOid != _self.clusterOid) {
            _yoctx.getSpotDirector().joinCluster(cluster.clusterOid, _moveListener);
        } else {
            YohohoLog.logWarning("Bah, we're already in it " + cluster + ".");
        }
    }

    /**
     * Called when our move failed or was cancelled. Swing to our actual location as stored in the
     * scene object.
     */
    public void handleMoveFailed (Object target)
    {
        // Nothing moves when there is no scene object or no recorded location for us.
        Location loc = myActualLocation();
        if (loc != null) {
            _panel.moveOccupant(_self.getOid(), loc);
        }
    }

    /**
     * Returns our actual location.
     */
    protected Location myActualLocation ()
    {
        Integer key = new Integer(_self.getOid());
        return (_sceneobj == null) ? null : (Location)_sceneobj.occupantLocs.get(key);
    }

    /** Used when attempting to move or traverse through a portal. */
    protected ResultListener _moveListener = new ResultListener() {
        public void requestCompleted (Object result) {
            // nothing to do here
        }

        public void requestFailed (Exception cause) {
            // The cause's message is passed to showMessage unchanged.
            _yoctx.showMessage("client.general", cause.getMessage());
            // let the controller know that the move failed
            Controller.postAction(_panel, MOVE_FAILED);
        }
    };

    protected IsoSceneView _panel;
    protected YoSceneObject _sceneobj;
    protected YoUserObject _self;

    /**
     * Posted on the panel by _moveListener when a move or traversal fails; its value pairs with
     * handleMoveFailed.
     */
    public static final String MOVE_FAILED = "MoveFailed";
}
