package com.garrotia.yohoho.island.client;

import com.samskivert.util.ObserverList;
import com.samskivert.util.HashIntMap;
import com.samskivert.util.ResultListener;
import com.garrotia.media.tile.bundle.ajp;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.dq;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ez;
import com.garrotia.resource.a0;
import com.garrotia.resource.a3;
import com.garrotia.whirled.zone.client.arl;
import com.garrotia.yohoho.island.IslandLog;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Manages island-related matters on the client.
 */
public class IslandDirector extends dq
  implements dn
{
    /**
     * Constructs a new island director.
     */
    public IslandDirector (YoClientContext ctx)
    {
        // super(ctx) runs before _ctx is set, and the zone observer is registered last, so zone
        // events can only reach a director whose _ctx is already assigned.
        super(ctx);
        _ctx = ctx;

        // register ourselves to observe zone activity
        _ctx.getZoneDirector().a(_zobs);
    }

    /**
     * When our client has logged off, we clear out island and tile
     * information since that's not going to be available again next time
     * we're logged back in.
     */
    public void clientDidLogoff (av client)
    {
        // Summaries are dropped on logoff, so getSummary returns null until fresh ones arrive.
        // Tile states in _tileStates are kept, along with their loaded versions.
        super.clientDidLogoff(client);

        // clear out summary info
        _summaries.clear();

        // if we have island, clear it out
        if (_islandObj != null) {
            // let our listeners know it's going bye bye
            _observers.apply(new ObserverList.ObserverOp() {
                public boolean apply (Object observer) {
                    ((IslandView) observer).release();
                    return true;
                }
            });
            // This is cleared only after every view's release() has run, so the views can still
            // read the old island through getIslandObject() while they release.
            _islandObj = null;
        }
    }

    /**
     * Adds the supplied observivator to the list to be notified when an
     * island subscription becomes available and to be informed for the
     * lifetime of the subscription about any island object changes.
     * Observers will be immediately notified if appropriate upon
     * registration.
     */
    public void addObserver (IslandView observer)
    {
        // A view added while an island is held gets setIsland at once. One added earlier gets it
        // from objectAvailable. Either way each view sees the current island.
        _observers.add(observer);
        if (_islandObj != null) {
            observer.setIsland(_islandObj);
        }
    }

    /**
     * Returns the summary for the island with the specified id, or null
     * if no such island is known.
     */
    public IslandSummary getSummary (int islandId)
    {
        // Null for any island whose summary has not arrived since the last logoff.
        return (IslandSummary)_summaries.get(islandId);
    }

    /**
     * Returns the island object for the island on which the local user is
     * currently located.
     */
    public IslandObject getIslandObject ()
    {
        return _islandObj;
    }

    /**
     * Updates the island summary for a given island.
     */
    public void updateSummary (IslandSummary summary)
    {
        // A null summary is ignored. A bundle is refetched only when someone observes the island
        // and the summary's version is newer than the loaded one. A stored version of 3 against a
        // summary version of 5 fetches; 5 against 5 does not.
        if (summary != null) {
            _summaries.put(summary.islandId, summary);
            IslandTileState havets = (IslandTileState)
                _tileStates.get(summary.islandId);
            if (havets != null && !havets.observers.isEmpty() &&
                havets.version < summary.version) {
                fetchTileBundle(havets, summary.version);
            }
        }
    }

    /**
     * Requests tile information for the specified island. The tile
     * information will be registered with the tile manager automatically
     * and the supplied tile listener will be notified when the tile
     * information is available, and thereafter whenever it changes.
     */
    public void requestTiles (int islandId, IslandTileListener obs)
    {
        // make sure we know about this island
        IslandSummary summary = getSummary(islandId);
        // An unknown island's listener gets the default tile once and is not registered, so later
        // summaries for that island never reach it.
        if (summary == null) {
            IslandLog.warning("Requested tile information for unknown " +
                              "island [islandId=" + islandId +
                              ", observer=" + obs + "].");
            obs.setIslandTile(islandId, _defaultTileId);
            return;
        }

        // create a tile state object for this island
        IslandTileState tstate = (IslandTileState)_tileStates.get(islandId);
        // There is one state per island id, shared by all its listeners. The listener is added
        // before any fetch so that notifyObservers reaches it. It is told the current tile right
        // away when the loaded version is already current or when fetchTileBundle returns false.
        // Otherwise it waits for the load callback.
        if (tstate == null) {
            tstate = new IslandTileState(islandId, _defaultTileId);
            _tileStates.put(islandId, tstate);
        }

        // add the observer to the list
        tstate.observers.add(obs);

        // if we do not have a tile bundle for this island or we have a
        // tile bundle that is out of date, (re)load the tile bundle
        if (tstate.version >= summary.version ||
            !fetchTileBundle(tstate, summary.version)) {
            // if we're already loaded (and not updating) go ahead and
            // notify the listener now
            obs.setIslandTile(islandId, tstate.tileId);
        }
    }

    /**
     * Attempts to fetch and register a tile bundle for the supplied
     * island (whose summary specifies the specified version).
     *
     * @return true if an available bundle (the latest or an older one)
     * is being loaded, false otherwise.
     */
    protected boolean fetchTileBundle (
        final IslandTileState tstate, int version)
    {
        // create an instance of the result listener we'll use to handle
        // loading and registering the island tile bundle with the media
        // manager
        ResultListener lner = new ResultListener() {
            // The same listener is handed to every load this call starts. When both an older
            // bundle and the exact one are requested, observers may be notified twice, the first
            // time with the older tiles.
            public void requestCompleted (Object result) {
                a3 bundle = (a3)result;
                ((ajp)_ctx.getTileManager().b()).a(bundle);

                // notify our observers about the new tile information
                tstate.notifyObservers();
            }
            // A failed load only logs; tstate.tileId and the observers are left unchanged.
            public void requestFailed (Exception cause) {
                IslandLog.warning(
                    "Error getting dynamic island tiles " +
                    "[cause=" + cause + "].");
            }
        };

        // this is what our bundle is called
        String bbase = "bundles/islands/isle-" + tstate.islandId + "-v";
        // For island 7 and version 12 this names bundles/islands/isle-7-v12.jar.
        String bundle = bbase + version + ".jar";

        a0 rmgr = _ctx.getResourceManager();
        if (rmgr.c(bundle)) {
            // The version is recorded only on this path. After falling back to an older bundle,
            // tstate.version stays behind, so a later summary carrying the same version triggers
            // another fetch.
            tstate.version = version;
            rmgr.a(bundle, null, lner);
            return true;
        }

        // search back in time a bit to see if we can find a bundle that
        // we have installed, but limit ourselves to 10 generations at
        // most (or to the version of the best bundle we already have)
        boolean found = false;
        // Candidates run from version-1 down to minv+1. For version 15 with nothing loaded, the
        // search checks 14 down to 6. With version 12 already loaded, it checks only 14 and 13. At
        // most one older bundle is requested.
        int oldv = version, minv = Math.max(tstate.version, version-10);
        while (--oldv > minv) {
            bundle = bbase + oldv + ".jar";
            if (rmgr.c(bundle)) {
                rmgr.a(bundle, null, lner);
                found = true;
                break;
            }
        }

        // now go grab the one we really want
        rmgr.a(bbase + version + ".jar", null, lner);
        // The exact version is requested even when no older bundle was found. In that case false
        // tells requestTiles to notify its listener at once with the current tile.
        return found;
    }

    /**
     * Clears our tile observer's registration for the specified island.
     */
    public void removeTileObserver (int islandId, IslandTileListener obs)
    {
        // look up the tile state object for this island
        IslandTileState tstate = (IslandTileState)_tileStates.get(islandId);
        if (tstate != null) {
            // Unknown ids are ignored. The state is kept even after its last observer leaves, but
            // updateSummary stops refetching for it then.
            tstate.observers.remove(obs);
        }
    }

    /**
     * Observes zone changes so that we subscribe to the island object of
     * the island zone we enter and leave the one we were on.
     */
    protected arl _zobs = new IslandZoneObserver(this);

    /**
     * Our island listener; used to update any information in the
     * secondary data structures when our island object changes.
     */
    protected ez _listener = new ez() {
        public void attributeChanged (AttributeChangedEvent event) {
            // Only summary changes are forwarded; population and building changes are not handled
            // here.
            if (event.getName().equals(IslandObject.SUMMARY)) {
                IslandLog.info(
                    "Island summary updated " + _islandObj.summary);
                updateSummary(_islandObj.summary);
            }
        }
    };

    // fetches our island service from the client
    protected void a (av client)
    {
        super.a(client);

        // create our island service handle
        _islandservice = (IslandService)
            client.b(IslandService.class);
    }

    // from the subscriber interface
    public void objectAvailable (DObject object)
    {
        // The field is set before the views are told, because the callback below reads _islandObj.
        // The listener is added before updateSummary, so summary changes after this point are
        // forwarded too.
        _islandObj = (IslandObject)object;
        _islandObj.addListener(_listener);

        // update our derived island information
        updateSummary(_islandObj.summary);

        // iterate over our observers and inform them of the new object
        _observers.apply(new ObserverList.ObserverOp() {
            public boolean apply (Object observer) {
                ((IslandView)observer).setIsland(_islandObj);
                return true;
            }
        });
    }

    // from the subscriber interface
    public void requestFailed (int oid, cq cause)
    {
        // A failed subscription only logs; _islandObj stays null and no view gets setIsland.
        IslandLog.warning(
            "Unable to subscribe to island object [cause=" + cause + "].");
    }

    /** Our client context. */
    protected YoClientContext _ctx;

    // our island service
    protected IslandService _islandservice;

    /** The id of the default island tile. */
    protected int _defaultTileId = 0;

    /** All known island information. */
    protected HashIntMap _summaries = new HashIntMap();

    /** The island object for the island we currently inhabit. */
    protected IslandObject _islandObj;

    /** A table of tile information per island. */
    protected HashIntMap _tileStates = new HashIntMap();

    /** A list of everyone wanting island object information. */
    protected ObserverList _observers = new ObserverList(ObserverList.SAFE_IN_ORDER_NOTIFY);
}
