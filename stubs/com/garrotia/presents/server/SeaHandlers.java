// Stand-in for the server's sea services: bearings, vessel lookups and vessel commands, kept in memory.
package com.garrotia.presents.server;

import com.garrotia.crowd.chat.data.SpeakMarshaller;
import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.item.data.BagSet;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.sea.client.SeaService;
import com.garrotia.yohoho.sea.data.SeaMarshaller;
import com.garrotia.yohoho.sea.data.SeaState;
import com.garrotia.yohoho.sea.navi.data.SectorGrid;
import com.garrotia.yohoho.sea.util.SeaGeometry;
import com.garrotia.yohoho.sea.vessel.data.BootyDivProposal;
import com.garrotia.yohoho.sea.battle.data.BattleBoard;
import com.garrotia.yohoho.sea.battle.data.BattleConfigObject;
import com.garrotia.yohoho.sea.battle.data.BattleMarshaller;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.battle.data.VesselState;
import com.garrotia.yohoho.sea.data.SeaUpdateEvent;
import com.garrotia.yohoho.sea.vessel.data.Cannon;
import com.garrotia.yohoho.sea.vessel.data.NeighborSet;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselMarshaller;
import com.garrotia.yohoho.sea.vessel.data.VesselOccupantInfo;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;
import com.garrotia.yohoho.sea.vessel.data.VoyageInfoRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class SeaHandlers
{
    /** The islands whose summaries bearings hand out, by id. */
    public static final HashMap islands = new HashMap();

    /** The vessels at sea, by vessel id. */
    public static final HashMap vessels = new HashMap();

    /**
     * Puts a vessel to sea: registers its object with its services and its zone, whose scenes
     * are the world's to register.
     */
    public static void addVessel (PresentsServer server, SailingVesselObject vobj)
    {
        server.omgr.registerObject(vobj);
        vobj.vesselService = new VesselMarshaller();
        vobj.speakService = new SpeakMarshaller(vobj.getOid());
        VesselZoneSummary zone = new VesselZoneSummary();
        zone.zoneId = sk.a((byte)2, vobj.vesselId);
        zone.name = vobj.recon.name;
        zone.vesselOid = vobj.getOid();
        PlaceRegistry.get().registerZone(zone);
        vessels.put(new Integer(vobj.vesselId), vobj);
    }

    /**
     * Takes in the world file's islands (for bearings) and its vessel.N entries: each vessel lies
     * in the port of its zone's island, at the island's chart position, its deck the scene named.
     */
    public static void readWorld (PresentsServer server, World world)
    {
        for (Iterator iter = world._islands.values().iterator(); iter.hasNext(); ) {
            IslandSummary isum = ((IslandObject)iter.next()).summary;
            islands.put(new Integer(isum.islandId), isum);
        }
        for (int vv = 1; world.get("vessel." + vv + ".scene") != null; vv++) {
            String key = "vessel." + vv + ".";
            SailingVesselObject vobj = new SailingVesselObject();
            vobj.vesselId = vv;
            VesselRecon recon = vobj.recon = new VesselRecon();
            recon.vesselId = vv;
            recon.name = world.get(key + "name");
            recon.vesselClass = world.get(key + "class");
            recon.type = Byte.parseByte(world.get(key + "type").trim());
            recon.ownerId = Integer.parseInt(world.get(key + "owner").trim());
            recon.crew = recon.flag = "";
            Object crew = CrewHandlers.crews.get(new Integer(recon.ownerId));
            if (crew != null) {
                recon.crew = ((com.garrotia.yohoho.crew.data.CrewObject)crew).name;
                recon.flag = (((com.garrotia.yohoho.crew.data.CrewObject)crew).flag == null) ? "" :
                    ((com.garrotia.yohoho.crew.data.CrewObject)crew).flag;
            }
            recon.defaultSceneId = Integer.parseInt(world.get(key + "scene").trim());
            IslandObject island = world.getIsland(Integer.parseInt(
                world.get("zone." + world.get(key + "zone").trim() + ".id").trim()));
            vobj.island = island.summary;
            vobj.portId = island.summary.islandId;
            vobj.state = new SeaState(vv, SeaGeometry.encodeCoord(
                island.summary.latitude, island.summary.longitude), (short)0);
            vobj.neighbors = new NeighborSet();
            if (world.get(key + "sea") != null) {
                String[] at = world.get(key + "sea").trim().split("\\s+");
                vobj.island = null;
                vobj.portId = -1;
                vobj.state = new SeaState(vv, SeaGeometry.encodeCoord(
                    Byte.parseByte(at[0]), Byte.parseByte(at[1])), (short)0);
            }
            vobj.inventory = new BagSet();
            vobj.purse = new Purse(0);
            vobj.bootyPurse = new Purse(0);
            vobj.storeOid = store(server, world.get(key + "hold"), world.get(key + "store"));
            vobj.bootyStoreOid = store(server, null, null);
            String[] sizes = world.get(key + "cannons").trim().split("\\s+");
            vobj.cannons = new Cannon[sizes[0].length() == 0 ? 0 : sizes.length];
            for (int cc = 0; cc < vobj.cannons.length; cc++) {
                vobj.cannons[cc] = new Cannon();
                vobj.cannons[cc].size = Byte.parseByte(sizes[cc]);
            }
            addVessel(server, vobj);
        }
    }

    /**
     * Registers a store holding the given goods ("commodity quantity, ..."), of the given
     * capacities ("mass volume"; no limit if null).
     */
    protected static int store (PresentsServer server, String goods, String capacity)
    {
        StoreObject store = new StoreObject();
        String[] cap = ((capacity == null) ? World.NO_LIMIT + " " + World.NO_LIMIT : capacity)
            .trim().split("\\s+");
        store.massCapacity = Integer.parseInt(cap[0]);
        store.volumeCapacity = Integer.parseInt(cap[1]);
        server.omgr.registerObject(store);
        Object registered = CommodityTypes.CANE; // builds (and registers) the commodities
        String[] lots = (goods == null) ? new String[0] : goods.trim().split("\\s*,\\s*");
        for (int ii = 0; ii < lots.length; ii++) {
            String[] lot = lots[ii].split("\\s+");
            store.addLot(new Lot(Commodity.byName(lot[0]), Short.parseShort(lot[1]), (short)0));
        }
        return store.getOid();
    }

    /** Registers the sea's handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // zoneMoveTo: as the place registry moves the caller, who then leaves the vessel he was
        // aboard and joins the dutiers of the one he boards
        final PresentsServer.Handler zmove = (PresentsServer.Handler)PresentsServer._handlers.get(
            SceneMarshaller.class.getName() + "#" + SceneMarshaller.ZONE_MOVE_TO);
        PresentsServer.register(SceneMarshaller.class, SceneMarshaller.ZONE_MOVE_TO,
                                (caller, args) -> {
            String username = ((BodyObject)caller).username;
            SailingVesselObject was = aboard(caller);
            zmove.handle(caller, args);
            if (was != null) {
                was.postEvent(new EntryRemovedEvent(was.getOid(), "dutierInfo", username));
            }
            SailingVesselObject vobj = aboard(caller);
            if (vobj != null) {
                VesselOccupantInfo info = new VesselOccupantInfo();
                info.username = username;
                vobj.postEvent(new EntryAddedEvent(vobj.getOid(), "dutierInfo", info));
            }
        });

        // getBearings (ids, plus): the summaries we know of, and with plus the caller's memory
        PresentsServer.register(SeaMarshaller.class, SeaMarshaller.GET_BEARINGS, (caller, args) -> {
            int[] ids = (int[])args[0];
            ArrayList known = new ArrayList();
            for (int ii = 0; ii < ids.length; ii++) {
                Object isum = islands.get(new Integer(ids[ii]));
                if (isum != null) {
                    known.add(isum);
                }
            }
            IslandSummary[] isums = (IslandSummary[])known.toArray(new IslandSummary[0]);
            SeaMarshaller.BearingsMarshaller listener = (SeaMarshaller.BearingsMarshaller)args[2];
            if ((Boolean)args[1]) {
                SectorGrid memory = ((YoUserObject)caller).memory;
                listener.gotBearingsPlus(isums, (memory == null) ? new SectorGrid().getSectors() :
                                         memory.getSectors());
            } else {
                listener.gotBearings(isums);
            }
        });
        // getVesselWho (name): who sails the named vessel, under what flag, where, and the foe
        // it battles
        PresentsServer.register(SeaMarshaller.class, SeaMarshaller.GET_VESSEL_WHO,
                                (caller, args) -> {
            for (Iterator iter = vessels.values().iterator(); iter.hasNext(); ) {
                SailingVesselObject vobj = (SailingVesselObject)iter.next();
                if (vobj.recon.name.equalsIgnoreCase((String)args[0])) {
                    SeaService.VesselWhoInfo info = new SeaService.VesselWhoInfo();
                    info.name = vobj.recon.name;
                    info.crew = vobj.recon.crew;
                    info.crewId = vobj.recon.ownerId;
                    info.flag = vobj.recon.flag;
                    Object crew = CrewHandlers.crews.get(new Integer(vobj.recon.ownerId));
                    if (crew != null) {
                        info.flagId = ((com.garrotia.yohoho.crew.data.CrewObject)crew).flagId;
                    }
                    if (vobj.battleOid != -1) {
                        info.battleFoe = ((SailingVesselObject)vessels.get(
                            new Integer(vobj.targetId))).recon.name;
                    }
                    info.island = (vobj.island == null) ? null : vobj.island.name;
                    info.at = (vobj.portId != -1);
                    ArrayList names = new ArrayList();
                    for (Iterator oi = vobj.dutierInfo.entries(); oi.hasNext(); ) {
                        names.add(((VesselOccupantInfo)oi.next()).username);
                    }
                    info.occupants = (String[])names.toArray(new String[names.size()]);
                    ((ResultMarshaller)args[1]).requestProcessed(new SeaService.VesselWhoInfo[] {
                        info });
                    return;
                }
            }
            throw new InvocationException("m.no_such_vessel");
        });

        // chartCourse (course, mapId): the vessel will sail it from its first node
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.CHART_COURSE,
                                (caller, args) -> {
            SailingVesselObject vobj = officersVessel(caller);
            set(vobj, "coursePos", new Integer(0));
            set(vobj, "chartedCourse", args[0]);
        });
        // setHiring (hiring)
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.SET_HIRING,
                                (caller, args) -> set(officersVessel(caller), "hiring", args[0]));
        // setSail: out of port, the vessel sails its charted course from the node where it lies,
        // at the least speed of the sea's configuration (no vessel data class gives another)
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.SET_SAIL,
                                (caller, args) -> {
            SailingVesselObject vobj = officersVessel(caller);
            SeaState state = vobj.state;
            int pos = (vobj.chartedCourse == null) ? -1 :
                vobj.chartedCourse.getIndex(state.getSourceLat(), state.getSourceLon());
            if (vobj.portId != -1) {
                throw new InvocationException("m.in_port");
            } else if (state.isSailing()) {
                throw new InvocationException("m.already_sailing");
            } else if (pos < 0 || pos >= vobj.chartedCourse.length() - 1) {
                throw new InvocationException("m.no_course");
            }
            set(vobj, "coursePos", new Integer(pos));
            sail(vobj, System.currentTimeMillis());
            DutyHandlers.setDuty(vobj, true);
        });
        // turnAbout: the sailing vessel heads back to the node it came from, its course reversed
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.TURN_ABOUT,
                                (caller, args) -> {
            SailingVesselObject vobj = officersVessel(caller);
            if (!vobj.state.isSailing()) {
                throw new InvocationException("m.not_sailing");
            }
            long now = System.currentTimeMillis();
            vobj.state.turnAbout(now, 0);
            _turns.put(vobj, new Long(now));
            set(vobj, "chartedCourse", vobj.chartedCourse.flip());
            set(vobj, "coursePos", new Integer(vobj.chartedCourse.length() - 2 - vobj.coursePos));
            set(vobj, "state", vobj.state);
        });
        // putIntoPort: only where the vessel lies at its island
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.PUT_INTO_PORT,
                                (caller, args) -> {
            SailingVesselObject vobj = officersVessel(caller);
            if (vobj.island == null || vobj.state.isSailing() ||
                vobj.state.getSourceLat() != vobj.island.latitude ||
                vobj.state.getSourceLon() != vobj.island.longitude) {
                throw new InvocationException("m.not_at_port");
            }
            set(vobj, "portId", new Integer(vobj.island.islandId));
            neighbors(vobj, false);
        });
        // leavePort: at sea, the vessel and the other vessels at sea see one another
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.LEAVE_PORT,
                                (caller, args) -> {
            SailingVesselObject vobj = officersVessel(caller);
            set(vobj, "portId", new Integer(-1));
            neighbors(vobj, true);
        });
        // engageVessel (vesselId): the vessel at sea engages another at sea, neither in battle:
        // a battle on a new board of the battle configuration's size, the vessels facing each
        // other from its two ends, its cannons unloaded; the vessels' duty goes on till its end
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.ENGAGE_VESSEL,
                                (caller, args) -> {
            SailingVesselObject vobj = officersVessel(caller);
            SailingVesselObject target = (SailingVesselObject)vessels.get(args[0]);
            if (target == null || target == vobj || vobj.portId != -1 || target.portId != -1 ||
                vobj.battleOid != -1 || target.battleOid != -1) {
                throw new InvocationException("m.cannot_engage");
            }
            BattleConfigObject config = new BattleConfigObject();
            BattleObject battle = new BattleObject();
            battle.board = BattleBoard.generateBoard(config.boardWidth, config.boardHeight);
            battle.states = new VesselState[] {
                start(battle.board, vobj, 0), start(battle.board, target, 1) };
            battle.turn = BattleObject.PRE_BATTLE;
            battle.turnInterval = config.turnInterval * 1000; // the client counts it in ms
            battle.turnDelta = -1;
            battle.hands = new int[2];
            battle.disengageTurns = new int[] { config.disengageTurns, config.disengageTurns };
            server.omgr.registerObject(battle);
            battle.battleService = new BattleMarshaller();
            BattleHandlers.begin(battle);
            set(vobj, "targetId", new Integer(target.vesselId));
            set(target, "targetId", new Integer(vobj.vesselId));
            set(vobj, "battleOid", new Integer(battle.getOid()));
            set(target, "battleOid", new Integer(battle.getOid()));
            for (SailingVesselObject vessel : new SailingVesselObject[] { vobj, target }) {
                if (!vessel.state.isSailing()) {
                    DutyHandlers.setDuty(vessel, true);
                }
            }
            ((VesselMarshaller.EngageMarshaller)args[1]).vesselEngaged(battle.getOid());
        });
        // acquireHelm: the caller, an officer of the vessel's crew, takes the helm
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.ACQUIRE_HELM,
                                (caller, args) -> {
            set(officersVessel(caller), "helm", ((BodyObject)caller).username);
            ((ConfirmMarshaller)args[0]).requestProcessed();
        });
        // order (name, activity): an officer orders a pirate aboard to that duty, which his
        // entry among the vessel's dutiers then shows
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.ORDER,
                                (caller, args) -> {
            if (!dutyTaken(officersVessel(caller), (String)args[0], ((Byte)args[1]).intValue())) {
                throw new InvocationException("m.no_such_pirate");
            }
        });
        // jumpBattle (vesselId): a maintainer's vessel engages the vessel at once, as an engage
        // by an officer would
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.JUMP_BATTLE,
                                (caller, args) -> {
            if (!((YoUserObject)caller).tokens.isMaintainer()) {
                throw new InvocationException("m.access_denied");
            }
            ((PresentsServer.Handler)PresentsServer._handlers.get(VesselMarshaller.class.getName() +
                "#" + VesselMarshaller.ENGAGE_VESSEL)).handle(caller, new Object[] {
                    args[0], new VesselMarshaller.EngageMarshaller() {
                        public void vesselEngaged (int battleOid) {} } });
        });

        // divideBooty: the caller gets the lock and a proposal to edit, everything to the crew
        // (the pieces, and the goods of the booty store)
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.DIVIDE_BOOTY,
                                (caller, args) -> {
            SailingVesselObject vobj = officersVessel(caller);
            if (vobj.proposedBootyDiv != null) {
                throw new InvocationException("m.booty_div_pending");
            }
            BootyDivProposal prop = new BootyDivProposal();
            ArrayList cuts = new ArrayList();
            for (Iterator iter = vobj.dutierInfo.entries(); iter.hasNext(); ) {
                VoyageInfoRecord rec = new VoyageInfoRecord();
                rec.username = ((VesselOccupantInfo)iter.next()).username;
                cuts.add(rec);
            }
            prop.cuts = (VoyageInfoRecord[])cuts.toArray(new VoyageInfoRecord[cuts.size()]);
            prop.crewPieces = booty(vobj);
            StoreObject store = (StoreObject)server.omgr.getObject(vobj.bootyStoreOid);
            prop.lotTypes = new short[store.lots.size()];
            prop.lotQuantities = new int[prop.lotTypes.length];
            Iterator lots = store.lots.entries();
            for (int ii = 0; ii < prop.lotTypes.length; ii++) {
                Lot lot = (Lot)lots.next();
                prop.lotTypes[ii] = lot.type;
                prop.lotQuantities[ii] = lot.quantity;
            }
            ((VesselMarshaller.DivBootyMarshaller)args[0]).gotBootyDivisionLock(prop);
        });
        // proposeBootyDiv (proposal): put to the vote if it shares out exactly the booty; null
        // cancels
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.PROPOSE_BOOTY_DIV,
                                (caller, args) -> {
            SailingVesselObject vobj = officersVessel(caller);
            BootyDivProposal prop = (BootyDivProposal)args[0];
            if (prop != null) {
                int total = prop.crewPieces;
                for (int ii = 0; ii < prop.cuts.length; ii++) {
                    if (prop.cuts[ii].pieces < 0) {
                        throw new InvocationException("m.booty_bad_division");
                    }
                    total += prop.cuts[ii].pieces;
                }
                if (total != booty(vobj) || prop.crewPieces < prop.minCrewPieces) {
                    throw new InvocationException("m.booty_bad_division");
                }
            }
            _votes.remove(vobj);
            set(vobj, "proposedBootyDiv", prop);
        });
        // voteOnBootyDiv (yea): once most voyagers agree, the cuts are paid from the booty, the
        // crew's pieces go to the vessel's purse and the proposal's goods into its hold
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.VOTE_ON_BOOTY_DIV,
                                (caller, args) -> {
            SailingVesselObject vobj = vessel(caller);
            BootyDivProposal prop = vobj.proposedBootyDiv;
            String username = ((BodyObject)caller).username;
            int voters = (prop == null) ? 0 : prop.cuts.length;
            VoyageInfoRecord cut = null;
            for (int ii = 0; ii < voters; ii++) {
                if (prop.cuts[ii].username.equals(username)) {
                    cut = prop.cuts[ii];
                }
            }
            if (cut == null) {
                throw new InvocationException("m.booty_no_vote");
            }
            HashSet yeas = (HashSet)_votes.get(vobj);
            if (yeas == null) {
                _votes.put(vobj, yeas = new HashSet());
            }
            if ((Boolean)args[0]) {
                yeas.add(username);
            } else {
                yeas.remove(username);
            }
            if (yeas.size() * 2 > voters) {
                for (int ii = 0; ii < voters; ii++) {
                    YoUserObject voyager = user(server, prop.cuts[ii].username);
                    if (voyager != null && prop.cuts[ii].pieces > 0) {
                        Purse purse = voyager.getPurse("purse");
                        voyager.setPurse("purse", new Purse(
                            ((purse == null) ? 0 : purse.eights) + prop.cuts[ii].pieces));
                    }
                }
                vobj.setPurse(SailingVesselObject.BOOTY_PURSE, new Purse(0));
                vobj.setPurse(SailingVesselObject.PURSE, new Purse(
                    ((vobj.purse == null) ? 0 : vobj.purse.eights) + prop.crewPieces));
                StoreObject booty = (StoreObject)server.omgr.getObject(vobj.bootyStoreOid);
                StoreObject hold = (StoreObject)server.omgr.getObject(vobj.storeOid);
                for (int ii = 0; ii < prop.lotTypes.length; ii++) {
                    Lot lot = booty.extractLot(prop.lotTypes[ii], prop.lotQuantities[ii]);
                    if (lot != null) {
                        hold.addLot(lot);
                    }
                }
                _votes.remove(vobj);
                set(vobj, "proposedBootyDiv", null);
            }
        });
    }

    /** Places the vessel of the given team on the board: its first free cell in the middle
     * column outwards, on the bottom row facing north (team 0) or the top one facing south. */
    protected static VesselState start (BattleBoard board, SailingVesselObject vobj, int team)
    {
        VesselState state = new VesselState();
        state.vesselId = vobj.vesselId;
        state.teamNo = (byte)team;
        state.orientation = (byte)(team * 2);
        state.y = (byte)((team == 0) ? board.height - 1 : 0);
        for (int ii = 0; ii < board.width; ii++) {
            state.x = (byte)((board.width / 2 + ii) % board.width);
            if (board.validShipStart(state)) {
                break;
            }
        }
        return state;
    }

    /** Tells the vessel of the other vessels at sea, and them of it, as it comes (or leaves). */
    protected static void neighbors (SailingVesselObject vobj, boolean arrives)
    {
        for (Iterator iter = vessels.values().iterator(); iter.hasNext(); ) {
            SailingVesselObject other = (SailingVesselObject)iter.next();
            if (other != vobj && other.portId == -1) {
                vobj.postEvent(seaUpdate(vobj, other, arrives));
                other.postEvent(seaUpdate(other, vobj, arrives));
            }
        }
    }

    protected static SeaUpdateEvent seaUpdate (DObject to, SailingVesselObject about, boolean add)
    {
        SeaUpdateEvent event = new SeaUpdateEvent(to.getOid(), add ? 1 : 0, add ? 0 : 1, 0);
        if (add) {
            event.addVessel(about.recon, about.state);
        } else {
            event.removeVessel(about.vesselId);
        }
        return event;
    }

    /** Sets the vessel sailing from its course's node coursePos to the next, and ticks it on. */
    protected static void sail (final SailingVesselObject vobj, long now)
    {
        vobj.state.setDestination(vobj.chartedCourse.getLat(vobj.coursePos + 1),
                                  vobj.chartedCourse.getLon(vobj.coursePos + 1));
        vobj.state.setVelocity(SEA.minVesselSpeed);
        vobj.state.setSail(now, 0);
        set(vobj, "state", vobj.state);
        if (!_timers.containsKey(vobj)) {
            javax.swing.Timer timer = new javax.swing.Timer((int)SEA.fastUpdateInterval,
                e -> tick(vobj, System.currentTimeMillis()));
            _timers.put(vobj, timer);
            timer.start();
        }
    }

    /**
     * Moves the sailing vessel on to the given time: at a node it sails the course's next edge;
     * at its course's end it stops, at the island that lies there if any (whose port it may then
     * put into), and its duty is suspended unless it is in battle.
     */
    public static void tick (SailingVesselObject vobj, long now)
    {
        SeaState state = vobj.state;
        Long turned = (Long)_turns.get(vobj);
        if (turned != null && now - turned.longValue() >= SEA.turnAboutDuration) {
            state.clearFlag(SeaState.TURNING_ABOUT);
            _turns.remove(vobj);
        }
        state.updateProgress(now, 0);
        if (!state.hasArrived()) {
            set(vobj, "state", state);
            return;
        }
        state.arrivedAtNode();
        set(vobj, "coursePos", new Integer(vobj.coursePos + 1));
        if (vobj.coursePos < vobj.chartedCourse.length() - 1) {
            sail(vobj, now);
            return;
        }
        state.clearFlag(SeaState.TURNING_ABOUT);
        _turns.remove(vobj);
        javax.swing.Timer timer = (javax.swing.Timer)_timers.remove(vobj);
        if (timer != null) {
            timer.stop();
        }
        IslandSummary at = null;
        for (Iterator iter = islands.values().iterator(); iter.hasNext(); ) {
            IslandSummary isum = (IslandSummary)iter.next();
            if (isum.latitude == state.getSourceLat() && isum.longitude == state.getSourceLon()) {
                at = isum;
            }
        }
        set(vobj, "island", at);
        set(vobj, "state", state);
        if (vobj.battleOid == -1) {
            DutyHandlers.setDuty(vobj, false);
        }
    }

    /** Puts the pirate aboard in the column of the duty (a rating type) among the dutiers. */
    protected static boolean dutyTaken (SailingVesselObject vobj, String name, int activity)
    {
        VesselOccupantInfo info = (VesselOccupantInfo)vobj.dutierInfo.get(name);
        if (info == null) {
            return false;
        }
        VesselOccupantInfo update = new VesselOccupantInfo();
        update.username = info.username;
        update.activity = activity;
        vobj.postEvent(new EntryUpdatedEvent(vobj.getOid(), "dutierInfo", update));
        return true;
    }

    /** Returns the vessel the caller is aboard, or null. */
    protected static SailingVesselObject aboard (DObject caller)
    {
        Object zone = PlaceRegistry.get()._zones.get(new Integer(((YoUserObject)caller).zoneId));
        return (zone instanceof VesselZoneSummary) ? (SailingVesselObject)
            PlaceRegistry.get()._omgr.getObject(((VesselZoneSummary)zone).vesselOid) : null;
    }

    /** Returns the vessel the caller is aboard. */
    protected static SailingVesselObject vessel (DObject caller) throws InvocationException
    {
        SailingVesselObject vobj = aboard(caller);
        if (vobj == null) {
            throw new InvocationException("m.not_on_vessel");
        }
        return vobj;
    }

    /** Returns the vessel the caller is aboard, if the caller may command it (an officer of its
     * crew, or support). */
    protected static SailingVesselObject officersVessel (DObject caller)
        throws InvocationException
    {
        SailingVesselObject vobj = vessel(caller);
        YoUserObject user = (YoUserObject)caller;
        if (!user.tokens.isSupportPlus() && (user.rank < 3 || user.crewId != vobj.recon.ownerId)) {
            throw new InvocationException("m.access_denied");
        }
        return vobj;
    }

    /** Returns the pieces of eight in the vessel's booty. */
    protected static int booty (SailingVesselObject vobj)
    {
        return (vobj.bootyPurse == null) ? 0 : vobj.bootyPurse.eights;
    }

    /** Returns the logged on user of the given name, or null. */
    protected static YoUserObject user (PresentsServer server, String username)
    {
        for (Iterator iter = server._clients.keySet().iterator(); iter.hasNext(); ) {
            DObject user = server.omgr.getObject(((Integer)iter.next()).intValue());
            if (user instanceof YoUserObject && username.equals(((YoUserObject)user).username)) {
                return (YoUserObject)user;
            }
        }
        return null;
    }

    /** Changes a field of the object and tells its listeners. */
    protected static void set (DObject object, String name, Object value)
    {
        try {
            object.postEvent(new AttributeChangedEvent(
                                 object.getOid(), name, value, object.getAttribute(name)));
        } catch (Exception e) {
            PresentsServer.log.warning("Cannot set " + name + " of " + object + ": " + e);
        }
    }

    /** The sea's configuration (its defaults: the world file gives none). */
    protected static final com.garrotia.yohoho.sea.data.SeaConfigObject SEA =
        new com.garrotia.yohoho.sea.data.SeaConfigObject();

    /** The timers that move each sailing vessel, and when each vessel last turned about. */
    protected static HashMap _timers = new HashMap(), _turns = new HashMap();

    /** The voyagers who have voted for each vessel's proposed division. */
    protected static HashMap _votes = new HashMap();
}
