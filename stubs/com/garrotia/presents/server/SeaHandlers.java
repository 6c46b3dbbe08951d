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
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.YoUserObject;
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
import com.garrotia.yohoho.sea.vessel.data.Cannon;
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
            recon.defaultSceneId = Integer.parseInt(world.get(key + "scene").trim());
            IslandObject island = world.getIsland(Integer.parseInt(
                world.get("zone." + world.get(key + "zone").trim() + ".id").trim()));
            vobj.island = island.summary;
            vobj.portId = island.summary.islandId;
            vobj.state = new SeaState(vv, SeaGeometry.encodeCoord(
                island.summary.latitude, island.summary.longitude), (short)0);
            vobj.inventory = new BagSet();
            vobj.purse = new Purse(0);
            vobj.bootyPurse = new Purse(0);
            String[] sizes = world.get(key + "cannons").trim().split("\\s+");
            vobj.cannons = new Cannon[sizes[0].length() == 0 ? 0 : sizes.length];
            for (int cc = 0; cc < vobj.cannons.length; cc++) {
                vobj.cannons[cc] = new Cannon();
                vobj.cannons[cc].size = Byte.parseByte(sizes[cc]);
            }
            addVessel(server, vobj);
        }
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
        // getVesselWho (name): who sails the named vessel and where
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
        });
        // leavePort
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.LEAVE_PORT,
                                (caller, args) -> set(officersVessel(caller), "portId",
                                                      new Integer(-1)));
        // acquireHelm: the caller takes the helm
        PresentsServer.register(VesselMarshaller.class, VesselMarshaller.ACQUIRE_HELM,
                                (caller, args) -> {
            set(vessel(caller), "helm", ((BodyObject)caller).username);
            ((ConfirmMarshaller)args[0]).requestProcessed();
        });

        // divideBooty: the caller gets the lock and a proposal to edit, everything to the crew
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
            prop.lotTypes = new short[0];
            prop.lotQuantities = new int[0];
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
        // voteOnBootyDiv (yea): once most voyagers agree, the cuts are paid from the booty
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
                _votes.remove(vobj);
                set(vobj, "proposedBootyDiv", null);
            }
        });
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

    /** The voyagers who have voted for each vessel's proposed division. */
    protected static HashMap _votes = new HashMap();
}
