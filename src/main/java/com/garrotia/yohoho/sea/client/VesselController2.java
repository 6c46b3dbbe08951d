package com.garrotia.yohoho.sea.client;

import com.samskivert.swing.ah;
import com.samskivert.util.ObserverList;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.ArrayIntSet;
import com.samskivert.util.HashIntMap;
import com.samskivert.util.asn;
import com.samskivert.util.ResultListener;
import com.garrotia.crowd.chat.client.cd;
import com.garrotia.miso.client.ik;
import com.garrotia.presents.client.TimeBaseService;
import com.garrotia.presents.client.TimeBaseService$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.client.c4;
import com.garrotia.presents.client.dq;
import com.garrotia.presents.data.TimeBaseObject;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.ax;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.d6;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ea;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.a8;
import com.garrotia.whirled.zone.client.arl;
import com.garrotia.whirled.zone.data.ZoneSummary;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.NoBirdViewMarker;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.island.client.IslandDirector;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.SeaLog;
import com.garrotia.yohoho.sea.battle.client.BattleController;
import com.garrotia.yohoho.sea.data.SeaState;
import com.garrotia.yohoho.sea.data.SeaUpdateEvent;
import com.garrotia.yohoho.sea.data.SeaStateMarker;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.navi.data.Sector;
import com.garrotia.yohoho.sea.navi.data.SectorGrid;
import com.garrotia.yohoho.sea.vessel.client.VesselActionHandler;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselOccupantInfo;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Manages the player's vessel, knows when we're on/off the vessel and does
 * the main sea stuff.
 */
public class VesselController2 extends dq
    implements SeaStateMarker, VesselMoveListener, c4, dn, ez, d6, ea
{
    public VesselController2 (YoClientContext ctx)
    {
        super(ctx);
        _ctx = ctx;
        _bctrl = new BattleController(ctx);
        
        // create our debug action that dumps the vessel object
        if (dumpAction == null) {
            dumpAction =
                new asn._2("Dumps the current vessel object.",
                           "yohoho.sea.dump_vobj") {
                    public void run () {
                        SeaLog.logWarning("Vessel " + getVesselObject() + ".");
                    }
                };
        }
    }

    public void start ()
    {
        // Runs on every zone change. addZoneIslands runs before checkVesselChange, so the home
        // port it records belongs to the vessel held before the move; checkVesselChange may then
        // clear _vessel.
        _ctx.getZoneDirector().a(new arl() {
            public void a (ZoneSummary summary) {
                addZoneIslands();
                checkVesselChange();
            }
        });

        _ctx.getClient().j().a(new VesselMoveMarshaller(this));

        _bctrl.addVesselListener();

        ik.a("vessel", new VesselActionHandler(_ctx));
    }

    /**
     * Returns the sea times as a system time, calculated based on the
     * delta between the client and server sea time bases.
     */
    public long toClientTime (int seaDelta)
    {
        // _timeBase is null until the sea time base subscription made in clientDidLogon succeeds,
        // and again after logoff; calling this then throws a NullPointerException.
        long time = _timeBase.fromDelta(seaDelta);
        return _ctx.getClient().a(time);
    }

    /**
     * Returns our map of sea sectors.
     */
    public SectorGrid getSectors ()
    {
        return _sectors;
    }

    public BattleController getBattleController ()
    {
        return _bctrl;
    }

    /**
     * Returns true if the player is currently on his vessel, false if not.
     */
    public boolean isOnVessel ()
    {
        // With no current zone summary this reports false rather than failing.
        ZoneSummary zsum = _ctx.getZoneDirector().a();
        // zone type 2 is a vessel zone
        return (zsum == null) ? false :
            (2 == sk.a(zsum.zoneId));
    }

    /**
     * Returns the speak service for use when on the bridge.
     */
    public cd getVesselChatTarget ()
    {
        // Null whenever the current zone is not of the vessel type tested by isOnVessel, or no
        // vessel object is held.
        return (isOnVessel() && _vessel != null) ? _vessel.speakService : null;
    }

    /**
     * Returns a reference to the vessel object for the vessel we are
     * currently on, or null.
     */
    public SailingVesselObject getVesselObject ()
    {
        return _vessel;
    }

    /**
     * Moves us to the default scene of our vessel's home port.
     */
    public void returnToPort ()
    {
        // A portId of zero or below counts as no home port, so nothing happens.
        if (_vessel == null || _vessel.portId <= 0) {
            return;
        }
        // The island held on the vessel must be the home port itself; on a mismatch the move is
        // abandoned with a generic error rather than sending us to the wrong island.
        if (_vessel.island.islandId != _vessel.portId) {
            SeaLog.logDebug("Island summary doesn't match portId? " +
                    "[isum=" + _vessel.island +
                    ", portId=" + _vessel.portId + "].");
            _ctx.showMessage("sea.general", "m.internal_error");
            return;
        }

        // zone type 1 is an island zone
        int zoneId = sk.a((byte) 1, _vessel.island.islandId);
        _ctx.getZoneDirector().a(zoneId, _vessel.island.defaultSceneId,
                                 new ResultListener() {
            // Nothing to do on success; only a failure is reported.
            public void requestCompleted (Object result) {
            }
            public void requestFailed (Exception cause) {
                ah.b(_ctx.getLocationDirector().a(), "MoveFailed");
            }
        });
    }

    /**
     * Fetches summaries for the islands we know of but have no information
     * on, along with our sector grid if we don't yet have it.
     *
     * @param listener notified when the bearings are ready or could not
     * be fetched.
     */
    public void getBearings (final BearingsListener listener)
    {
        // Without a vessel the listener is told at once and nothing is requested.
        if (_vessel == null) {
            listener.getBearingsFailed("m.not_on_vessel");
            return;
        }

        YoUserObject user = _ctx.getUserObject();

        IslandDirector islandDirector = _ctx.getIslandDirector();
        // build a list of the ids of islands for which we do not already
        // have summary information
        ArrayIntSet iset = new ArrayIntSet();
        // Pending ids are never removed in this class; ones that already have a summary are
        // filtered out here on each call.
        for (int ii = 0; ii < _pendingIslandIds.size(); ii++) {
            if (null == islandDirector.getSummary(_pendingIslandIds.get(ii))) {
                iset.add(_pendingIslandIds.get(ii));
            }
        }
        // add the islands on any maps held by us or our vessel
        collectMissingIslands(user.inventory.entries(), iset);
        collectMissingIslands(_vessel.inventory.entries(), iset);

        // if there is nothing to fetch, stop now
        if (iset.size() == 0 && _sectors != null) {
            listener.bearingsReady();

        } else {
            BearingsCallback callback = new BearingsCallback() {
                public void gotBearings (IslandSummary[] islands) {
                    for (int ii = 0; ii < islands.length; ii++) {
                        IslandSummary isum = islands[ii];
                        islandDirector.updateSummary(isum);
                        // Relies on _sectors being set: it was either held when the request went
                        // out or built in gotBearingsPlus just before this call.
                        _sectors.visitNode2(isum.latitude, isum.longitude,
                                            (byte) 1,
                                            isum.islandId);
                    }
                    if (listener != null) {
                        listener.bearingsReady();
                    }
                }

                public void gotBearingsPlus (IslandSummary[] islands,
                                             Sector[] sectors) {
                    // A fresh grid replaces any old one before gotBearings uses it.
                    _sectors = new SectorGrid();
                    for (int i=0; i < sectors.length; i++) {
                        _sectors.setSector(sectors[i]);
                    }
                    gotBearings(islands);
                }

                public void requestFailed (String reason) {
                    if (listener != null) {
                        listener.getBearingsFailed(reason);
                    }
                }
            };

            // The boolean is true only while we have no sector grid, e.g. on the first request
            // after logon.
            _seaService.getBearings(_ctx.getClient(), iset.toIntArray(),
                    _sectors == null, callback);
        }
    }

    /**
     * Executes a vessel WHO.
     */
    public void lookupVessel (final String name)
    {
        _seaService.getVesselWho(_ctx.getClient(), name,
                                 new b3$2() {
            public void requestProcessed (Object result) {
                new VesselWhoPanel(_ctx, name,
                                   (SeaService.VesselWhoInfo[]) result);
            }
            public void requestFailed (String reason) {
                _ctx.showMessage("sea.general", reason);
            }
        });
    }

    /**
     * Attempts to engage the specified vessel in battle.
     */
    public void engageVessel (int vesselId, VesselEngagementListener listener)
    {
        // A missing vessel goes through the listener's failure path, so callers handle it like any
        // refused request.
        if (_vessel == null) {
            listener.requestFailed("m.not_on_vessel");
            return;
        }

        _vessel.vesselService.engageVessel(_ctx.getClient(), vesselId, listener);
    }

    /**
     * Registers a vessel view listener to be notified when neighboring
     * vessels appear and disappear.
     */
    public void addSeaViewListener (SeaViewListener svl)
    {
        _observers.add(svl);
        // Late registrants are caught up at once with our own vessel if one is held.
        if (_vessel != null) {
            svl.onVesselEntered(_vesselView);
        }
    }

    /**
     * Clears a vessel view listener.
     */
    public void removeSeaViewListener (SeaViewListener svl)
    {
        _observers.remove(svl);
    }

    /**
     * Returns our vessel view instance.
     */
    public VesselController getPlayerVessel ()
    {
        return _vesselView;
    }

    /**
     * Returns the vessel recon information for the specified vessel as we
     * know it, or null if we know nothing about it.
     */
    public VesselRecon getRecon (int vesselId)
    {
        // Requires a current vessel. Our own id is answered from our recon; any other id gives
        // null if it is not among our neighbors.
        if (_vessel.vesselId == vesselId) {
            return _vessel.recon;

        } else {
            return _vessel.neighbors.lookupRecon(vesselId);
        }
    }

    /**
     * Returns our vessel panel, which displays the map, compass and sail
     * controls.
     */
    public VesselView getOceanView ()
    {
        return _vesselPanel;
    }

    /**
     * Returns our crow's nest panel.
     */
    public JComponent getOverlayComponent ()
    {
        return _crowsNestPanel;
    }

    /**
     * Used by various piece to show the given panel in the vessel panel
     * area.
     */
    public void showPanel (JComponent comp)
    {
        // Only one component is shown at a time; whatever was there before is dropped.
        _crowsNestPanel.removeAll();
        _crowsNestPanel.add(comp, BorderLayout.CENTER);
        SwingUtil.refresh(_crowsNestPanel);
    }

    /**
     * Returns true if the active user has access to vessel management
     * panels, false otherwise.
     */
    public boolean hasVesselAccess ()
    {
        YoUserObject user = _ctx.getUserObject();

        // support+ have access to every vessel
        if (user.tokens.isSupportPlus()) {
            return true;
        }

        // only allow access if we're on a vessel currently
        if (_vessel == null) {
            return false;
        }

        // officers of rank 3 and up in the owning crew have access
        return (user.rank >= 3 && user.crewId == _vessel.recon.ownerId);
    }
    
    public void showSailing ()
    {
        // Each call enters a new SailingMode as well as showing the panel.
        showPanel((JComponent)_vesselPanel);
        _ctx.getPuzzleDirector().enterMode(new SailingMode(_ctx));      
    }
    
    public void showCrowsNest ()
    {
        String title = _ctx.translate("sea.general", "m.crowsnest_title");
        // A refused push is only logged and the panel is not shown.
        if (!_ctx.getWorldPanel().pushClosablePanel(title, _crowsNestPanel)) {
            SeaLog.logDebug("Unable to push crows nest display.");
        }
    }

    protected void collectMissingIslands (Iterator items, ArrayIntSet iset)
    {
        IslandDirector islandDirector = _ctx.getIslandDirector();
        while (items.hasNext()) {
            Object item = items.next();
            // Only maps contribute island ids; all other inventory items are skipped.
            if (!(item instanceof Map)) {
                continue;
            }

            Map map = (Map)item;
            for (int ii = 0; ii < map.islandIds.length; ii++) {
                if (null == islandDirector.getSummary(map.islandIds[ii])) {
                    iset.add(map.islandIds[ii]);
                }
            }
        }
    }

    /**
     * We receive this invocation service notification when the server has told
     * us a vessel to which we intend to move is available and give us its scene
     * id.
     */
    public void moveToVessel (final int vesselId, final int sceneId)
    {
        // Uses the same type value 2 that checkVesselChange tests, so arriving in this zone leads
        // to subscribing to the vessel.
        final int zoneId = sk.a((byte) 2, vesselId);

        // move to our scene's default portal first, then on to the vessel
        YoScene scene = (YoScene)_ctx.getSceneDirector().a();
        // Both outcomes go on to the zone move, so failing to reach the portal does not stop
        // boarding.
        _ctx.getSpotDirector().a(scene.getDefaultPortal().getLocation(), new ResultListener() {
            public void requestCompleted (Object result) {
                _ctx.getZoneDirector().a(zoneId, sceneId);
            }
            public void requestFailed (Exception cause) {
                _ctx.getZoneDirector().a(zoneId, sceneId);
            }
        });
    }

    // documentation inherited from interface
    public void objectAvailable (DObject object)
    {
        // Order matters: our own view is created and announced with event 0 before neighbors are
        // seeded, so observers see the entered event before any added events.
        _vessel = (SailingVesselObject)object;
        _vessel.addListener(this);
        _vessel.addListener(_eventListener);

        SeaLog.logWarning("Got vessel object: " + _vessel.which() + ".");

        // listen for chat on our vessel
        _ctx.getChatDirector().a(object, "vesselChat");

        // create our vessel view
        _vesselView = new SailingVessel(_ctx, _vessel.recon, _vessel.state);
        notifyObservers(_vesselView, 0);

        // create the proper vessel view component
        if (_vesselPanel == null) {
            // The panel is reused while it exists, but clearVessel drops it, so a vessel change
            // builds a new one.
            _vesselPanel = new VesselView(_ctx);
        }

        // if we're in battle, do not show sailing
        if (!_vessel.inBattle()) {
            // In battle the sailing panel and mode are left alone.
            showSailing();
        }

        // create and initialize visible vessel wrappers for all of the
        // vessels that are already in the area
        for (int ii = 0; ii < _vessel.neighbors.size(); ii++) {
            VesselRecon recon  = _vessel.neighbors.getRecon(ii);
            SeaState state = _vessel.neighbors.getState(ii);

            SeaLog.logWarning("Seeding vessel table with " +
                              describeVessel(state));
            addNeighbor(recon, state);
        }
    }

    // documentation inherited from interface
    public void requestFailed (int oid, cq cause)
    {
        // Only logged; _vessel stays null, so vessel features act as if we are not aboard.
        SeaLog.logDebug("Unable to fetch vessel object [oid=" + oid +
                        ", reason=" + cause + "].");
    }

    /**
     * Notes the island of our current zone and our vessel's home port as
     * islands we want summary information for.
     */
    protected void addZoneIslands ()
    {
        ZoneSummary summary = _ctx.getZoneDirector().a();
        if (summary != null &&
            sk.a(summary.zoneId) == 1) {
            // Only island-type zones contribute; the zone's island id is queued for getBearings.
            _pendingIslandIds.add(sk.b(summary.zoneId));
        }

        // if there's a home port, make sure we've got updated info on it
        if (_vessel != null &&
            _vessel.portId != -1) {
            _pendingIslandIds.add(_vessel.portId);
        }
    }

    /**
     * Called when the player changes zones.
     */
    protected void checkVesselChange ()
    {
        // -1 stands for no vessel on either side, so moving between two non-vessel zones returns
        // early.
        int oldVesselId = (_vessel == null) ? -1 : _vessel.vesselId;
        int newVesselId = -1;

        ZoneSummary summary = _ctx.getZoneDirector().a();
        if (summary != null &&
            sk.a(summary.zoneId) == 2) {
            newVesselId = sk.b(summary.zoneId);
        }

        // if we haven't actually changed vessels, we have nothing more to
        // do
        if (oldVesselId == newVesselId) {
            return;
        }

        SeaLog.logWarning("Vessel change [ovid=" + oldVesselId +
                          ", nvid=" + newVesselId + "].");

        // we've left our last vessel, clear out that info
        _ctx.getPuzzleDirector().leavePuzzle();
        notifyObservers(null, 1);

        clearVessel();

        if (newVesselId != -1) {
            // The cast holds because newVesselId is set only for vessel-type zones;
            // objectAvailable or requestFailed reports the outcome.
            _ctx.getDObjectManager().
                a(((VesselZoneSummary)summary).vesselOid, this);
        }
    }

    /**
     * Clears out our reference to our vessel object and our vessel view
     * panel.
     */
    protected void clearVessel ()
    {
        // clean up any vessel stuff we might be hanging onto
        if (_vessel != null) {
            // Listeners are removed and the subscription dropped before the reference is nulled,
            // so the old object stops calling into us.
            _ctx.getChatDirector().a(_vessel);
            _vessel.removeListener(_eventListener);
            _vessel.removeListener(this);
            _ctx.getDObjectManager().b(_vessel.getOid(), this);
            _vessel = null;
        }

        // clear out our neighbor vessels
        _vesselView = null;
        // Runs even with no vessel, so this also serves as a full reset of the neighbor state.
        _vesselSprites.clear();
        _neighborViews.clear();

        // clear out our vessel panel
        _ctx.getPlaceViewManager().setBirdsEyeView(null);
        if (_vesselPanel != null) {
            _vesselPanel.detach();
            _vesselPanel = null;
        }
    }

    // documentation inherited
    public void clientDidLogon (av client)
    {
        super.clientDidLogon(client);

        // look up the oid of the sea time base and subscribe to it
        TimeBaseService tbs = (TimeBaseService)client.b(
            (timeBaseServiceClass == null) ?
            (timeBaseServiceClass =
             loadClass("com.garrotia.presents.client.TimeBaseService")) :
            timeBaseServiceClass);
    
        // Two steps: resolve the oid of the named time base, then subscribe to it. Either failure
        // is only logged and leaves _timeBase null, so toClientTime cannot be used.
        final dn listener = new dn() {
            public void objectAvailable (DObject object) {
                _timeBase = (TimeBaseObject)object;
            }
            public void requestFailed (int oid, cq cause) {
                SeaLog.logDebug(
                    "Aiya! Unable to subscribe to sea time base object " +
                    "[cause=" + cause + "].");
            }
        };
        tbs.getTimeOid(client, "sea_time_base", new TimeBaseService$1() {
            public void gotTimeOid (int timeOid) {
                _ctx.getDObjectManager().a(timeOid, listener);
            }
            public void requestFailed (String reason) {
                SeaLog.logDebug(
                    "Aiya! Unable to fetch sea time base oid " +
                    "[reason=" + reason + "].");
            }
        });
    }

    // documentation inherited
    public void clientDidLogoff (av client)
    {
        super.clientDidLogoff(client);

        // let our observers know that the view has been cleared
        if (_vessel != null) {
            // Observers are told only if there was a vessel to clear.
            notifyObservers(null, 1);
        }

        clearVessel();
        _timeBase = null;
        // Dropping the grid makes the next getBearings ask for it again.
        _sectors = null;
        _seaService = null;
    }

    // documentation inherited
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();
        // A state change updates our own view and assumes _vesselView already exists.
        if (name.equals("state")) {
            vesselStateChanged();

        } else if (name.equals("morale") &&
                   _vessel.portId == -1) {
            // Morale is announced only when portId is -1. The key joins direction and new value,
            // e.g. rising from 3 to 4 gives m.morale_up4.
            int omorale = (Integer)event.getOldValue();
            String type = (_vessel.morale > omorale) ? "up" : "down";
            String msg = "m.morale_" + type + _vessel.morale;
            // A drop from 6 goes through the chat director instead of the plain report.
            if ("down".equals(type) && omorale == 6) {
                _ctx.getChatDirector().c("sea.vessel", msg);
            } else {
                _ctx.reportMessage("sea.vessel", msg);
            }

        } else if (name.equals("portId")) {
            addZoneIslands();

        } else if (name.equals("targetId")) {
            int vesselId = event.getIntValue();
            // A target id of 0 clears the target; the escape notice is given only when battleOid
            // is -1.
            if (vesselId != 0) {
                VesselRecon recon = getRecon(vesselId);
                if (recon != null) {
                    String msg = a8.
                        b("m.engaged_vessel", recon.name);
                    _ctx.reportMessage("sea.general", msg);
                } else {
                    SeaLog.logDebug("Unable to announce engagement with " +
                            "vessel for which we have no recon record " +
                            "[vesselId=" + vesselId + "].");
                }

            } else if (_vessel.battleOid == -1) {
                _ctx.reportMessage("sea.general", "m.target_escaped");
            }

        } else if (name.equals("recon") &&
                   _vesselView != null) {
            // Ignored if our view has not been built yet.
            _vesselView.setRecon((VesselRecon)event.getValue());
        }
    }

    // documentation inherited
    public void messageReceived (MessageEvent event)
    {
        String name = event.getName();
        // Applications are shown only to users who pass hasVesselAccess; the first message
        // argument is the applicant's name.
        if ("vJobApp".equals(name) && hasVesselAccess()) {
            String applicant = (String)((Object[])event.getArgs())[0];
            // A true result drops the application without any notice.
            if (_ctx.getChatDirectorService().a(applicant)) {
                return;
            }
            boolean inPuzzle = (null != _ctx.getPuzzleDirector().getActivePuzzle());
            // During a puzzle a chat notice is posted too, and the panel gets false for its last
            // argument.
            if (inPuzzle) {
                _ctx.getChatDirector().c("sea.vessel", 
                    a8.b("m.job_applicant", applicant));
            }
            new JobApplicationPanel(_ctx, applicant, !inPuzzle).showAttention();
        }
    }

    // documentation inherited
    public void entryAdded (EntryAddedEvent event)
    {
        if (event.getName().equals("dutierInfo")) {
            VesselOccupantInfo info = (VesselOccupantInfo)event.getEntry();
            if (!_ctx.getUsername().equals(info.username)) {
                // we'll see ourselves arrive, so suppress that message
                String msg = a8.
                    b("m.entered_vessel", info.username);
                _ctx.reportMessage("sea.vessel", msg);
            }

        } else if (event.getName().equals("pursuers")) {
            SeaState state = (SeaState)event.getEntry();
            // Pursuit is announced only when we hold a recon record for the pursuer; otherwise it
            // is logged.
            VesselRecon recon = getRecon(state.vesselId);
            if (recon != null) {
                String msg = a8.
                    b("m.engaged_by_vessel", recon.name);
                _ctx.reportMessage("sea.general", msg);
            } else {
                SeaLog.logDebug("Unable to announce pursuit by vessel " +
                        "for which we have no recon record [state=" +
                        state + "].");
            }
        }
    }

    // documentation inherited
    public void entryUpdated (EntryUpdatedEvent event)
    {
        // nothing yet
    }

    // documentation inherited
    public void entryRemoved (EntryRemovedEvent event)
    {
        if (event.getName().equals("dutierInfo")) {
            VesselOccupantInfo info = (VesselOccupantInfo)event.getOldEntry();
            if (!_ctx.getUsername().equals(info.username)) {
                // we'll see ourselves leave, so get rid of that message!
                String msg = a8.
                    b("m.left_vessel", info.username);
                _ctx.reportMessage("sea.vessel", msg);
            }
        }
    }

    /**
     * Processes a batch of sea updates.
     */
    protected void applyUpdate (SeaUpdateEvent event)
    {
        // Removals, then additions, then updates. With removals first, a vessel removed and
        // re-added in one batch ends up displayed; in the other order addNeighbor would reject the
        // add as a duplicate and the removal would then drop the view.
        int ll = event.getRemovedCount();
        for (int ii = 0; ii < ll; ii++) {
            final int vesselId = event.getRemoved(ii);

            // The state is read before the entry is removed, because it cannot be found afterwards
            // and its flag decides whether a view exists.
            SeaState state = _vessel.neighbors.lookupState(vesselId);
            _vessel.neighbors.removeNeighbor(vesselId);

            // A missing state is logged but still falls through to removeNeighbor, which logs
            // again if no view exists.
            if (state == null) {
                SeaLog.logDebug("No state for removed vessel? " + vesselId);

            } else if (state.isFlagSet((byte) 16)) {
                // vessels with this flag were never displayed
                continue;
            }

            removeNeighbor(vesselId);
        }

        ll = event.getAddedCount();
        for (int ii = 0; ii < ll; ii++) {
            VesselRecon recon = event.getAddedRecon(ii);
            SeaState state = event.getAddedState(ii);
            // The neighbor table holds every vessel, flagged or not; only the display skips
            // vessels with flag 16.
            _vessel.neighbors.addNeighbor(recon, state);
            // don't display vessels with this flag set
            if (!state.isFlagSet((byte) 16)) {
                addNeighbor(recon, state);
            }
        }

        ll = event.getUpdatedCount();
        for (int ii = 0; ii < ll; ii++) {
            SeaState state = event.getUpdatedState(ii);
            _vessel.neighbors.updateNeighbor(state);
            // don't update the display of vessels with this flag set
            if (!state.isFlagSet((byte) 16)) {
                updateNeighbor(state);
            }
        }
    }

    /**
     * Updates our vessel view with our vessel's new state.
     */
    protected void vesselStateChanged ()
    {
        // Requires _vesselView, which exists only after objectAvailable for the current vessel.
        _vesselView.setState(_vessel.state);

        SeaLog.logInfo("Selfup " + _vesselView + ".");
    }

    /**
     * Creates a vessel view object for the supplied neighboring vessel
     * and adds it to our components set.
     */
    protected void addNeighbor (VesselRecon recon, SeaState state)
    {
        // log and ignore vessels that we already have
        if (_neighborViews.containsKey(state.vesselId)) {
            // The first view is kept; a duplicate add is logged and dropped rather than replacing
            // it.
            SeaLog.logDebug("Duplicated vessel added to our neighbor states? " + 
                state + " [neighbors=" + _vessel.neighbors + "].");
            return;
        }
        SailingVessel view = new SailingVessel(_ctx, recon, state);
        _neighborViews.put(state.vesselId, view);
        notifyObservers(view, 2);
    }

    /**
     * Updates the state of the vessel view object we track for an
     * existing vessel.
     */
    protected void updateNeighbor (SeaState state)
    {
        SailingVessel view = (SailingVessel)_neighborViews.get(state.vesselId);
        // No view is created for an unknown id; the update is only logged.
        if (view == null) {
            SeaLog.logDebug(
                "Received update for vessel for which we have no display " +
                "object! " + describeVessel(state) + ".");
        } else {
            view.setState(state);
        }
    }

    /**
     * Removes a vessel we actually have been displaying.
     */
    protected void removeNeighbor (int vesselId)
    {
        SailingVessel view = (SailingVessel)_neighborViews.remove(vesselId);
        if (view == null) {
            SeaLog.logDebug("Vessel departed view for which we have " +
                            "no display vessel instance " + vesselId + ".");
        } else {
            notifyObservers(view, 3);
        }
    }

    /**
     * Notifies our observers; the event is 0 for our own vessel entering,
     * 1 for the view being cleared, 2 for a neighbor being added and 3 for
     * a neighbor being removed.
     */
    protected void notifyObservers (final SailingVessel vessel, final int event)
    {
        // Each observer is called in its own try block, so one that throws is logged and the rest
        // are still notified.
        _observers.apply(new ObserverList.ObserverOp() {
            public boolean apply (Object observer) {
                SeaViewListener svl = (SeaViewListener)observer;
                try {
                    switch (event) {
                    case 0:
                        svl.onVesselEntered(vessel);
                        break;

                    case 1:
                        svl.onViewCleared();
                        break;

                    case 2:
                        svl.onVesselAdded(vessel);
                        break;

                    case 3:
                        svl.onVesselRemoved(vessel);
                        break;

                    // Unknown event codes are ignored.
                    default:
                        break;
                    }
                } catch (Throwable t) {
                    SeaLog.logDebug(
                        "Neighbor observer choked on notification " +
                        "[obs=" + svl + ", vessel=" + vessel + ", " +
                        "event=" + event + "].");
                    SeaLog.logException(t);
                }
                return true;
            }
        });
    }

    /** Used to provide readable names for particular vessels. */
    protected String describeVessel (SeaState state)
    {
        // With no recon record this gives "<unknown>/" followed by the state's text.
        VesselRecon recon = getRecon(state.vesselId);
        return ((recon == null) ? "<unknown>" : recon.name) +
            "/" + state;
    }

    protected void a (av client)
    {
        super.a(client);

        // The Class is looked up once and cached in a static field shared by all instances.
        _seaService = (SeaService)client.b((seaServiceClass == null) ?
            (seaServiceClass=loadClass("com.garrotia.yohoho.sea.client.SeaService")) : 
            seaServiceClass);
    }

    static Class loadClass (String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Turns the checked exception into an Error so callers need no throws clause; a
            // missing service class fails hard.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** Applies the sea updates delivered on our vessel object. */
    protected ax _eventListener = new ax() {
        // Only SeaUpdateEvent is handled here; other events on the vessel object reach this
        // controller through its own listener methods.
        public void a (DEvent event) {
            if (event instanceof SeaUpdateEvent) {
                applyUpdate((SeaUpdateEvent)event);
            }
        }
    };

    protected YoClientContext _ctx;
    protected SeaService _seaService;
    protected TimeBaseObject _timeBase;
    protected SailingVesselObject _vessel;
    protected BattleController _bctrl;

    protected SectorGrid _sectors;
    protected ArrayIntSet _pendingIslandIds = new ArrayIntSet();

    /** Provides access to the vessel sailing controls. */
    protected VesselView _vesselPanel;

    /** Our vessel view object. */
    protected SailingVessel _vesselView;

    /** A list of people interested in neighboring vessels entering and
     * leaving our neighborhood. */
    protected ObserverList _observers = new ObserverList(ObserverList.SAFE_IN_ORDER_NOTIFY);

    protected HashIntMap _vesselSprites =
        new HashIntMap();

    /** The views of our neighboring vessels, indexed by their
     * {@link SeaState#vesselId} field. Flagged vessels that we don't
     * display are not included. */
    protected HashIntMap /* <int, SailingVessel> */ _neighborViews =
        new HashIntMap();

    /** Our crow's nest panel, which shows the component given to
     * {@link #showPanel}. */
    protected CrowsNestPanel _crowsNestPanel = new CrowsNestPanel();

    protected static class CrowsNestPanel extends JPanel
        implements NoBirdViewMarker {
        public CrowsNestPanel () {
            // BorderLayout because showPanel places its component at CENTER.
            super(new BorderLayout());
        }
    }

    /** An action that dumps the current vessel object. */
    protected asn._2 dumpAction;

    static Class timeBaseServiceClass;
    static Class seaServiceClass;
}
