// Stand-in for the server's admin services: finding a zone or a player for an admin to go to, reports, server status, glory and remote commands.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.whirled.spot.data.SceneLocation;
import com.garrotia.whirled.zone.data.ZoneSummary;
import com.garrotia.yohoho.admin.data.YoAdminMarshaller;
import com.garrotia.yohoho.admin.status.data.StatusObject;
import com.garrotia.yohoho.admin.status.data.VesselStatus;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

public class AdminHandlers
{
    /** Registers the admin handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // locateZone (name): the zone of that name (ignoring case) and its first scene
        PresentsServer.register(YoAdminMarshaller.class, YoAdminMarshaller.LOCATE_ZONE,
                                (caller, args) -> {
            checkAdmin(caller);
            YoAdminMarshaller.RequestMarshaller listener =
                (YoAdminMarshaller.RequestMarshaller)args[1];
            for (Object zobj : PlaceRegistry.get()._zones.values()) {
                ZoneSummary zone = (ZoneSummary)zobj;
                if (zone.name != null && zone.name.equalsIgnoreCase((String)args[0]) &&
                    zone.scenes != null && zone.scenes.length > 0) {
                    listener.zoneLocated(zone.name, zone.zoneId, zone.scenes[0].sceneId);
                    return;
                }
            }
            listener.locateZoneFailed("m.no_such_zone");
        });

        // locatePlayer (name): the zone, scene and spot of a player who is on line
        PresentsServer.register(YoAdminMarshaller.class, YoAdminMarshaller.LOCATE_PLAYER,
                                (caller, args) -> {
            checkAdmin(caller);
            YoAdminMarshaller.RequestMarshaller listener =
                (YoAdminMarshaller.RequestMarshaller)args[1];
            PlaceRegistry places = PlaceRegistry.get();
            Object body = places.findBody((String)args[0]);
            if (!(body instanceof YoUserObject)) {
                listener.locatePlayerFailed("m.no_such_user");
                return;
            }
            YoUserObject user = (YoUserObject)body;
            Location loc = null;
            try {
                loc = (SceneLocation)places.spotObject(user, null).occupantLocs.get(
                    new Integer(user.getOid()));
            } catch (InvocationException e) {
                // not in a scene: no spot to go to
            }
            listener.playerLocated(user.zoneId, user.sceneId, (loc == null) ? new Location() : loc);
        });

        // getReport (type): what the server holds, as text: "pirates" (who is on line, where),
        // "places" (the places and how many are in each), "crews", "moderation" (bans, black spots)
        final long booted = System.currentTimeMillis();
        PresentsServer.register(YoAdminMarshaller.class, YoAdminMarshaller.GET_REPORT,
                                (caller, args) -> {
            checkAdmin(caller);
            StringBuilder report = new StringBuilder();
            String type = ((String)args[0]).trim();
            if (type.equals("pirates")) {
                for (Object oid : server._clients.keySet().toArray()) {
                    Object user = server.omgr.getObject(((Integer)oid).intValue());
                    if (user instanceof YoUserObject) {
                        report.append(((YoUserObject)user).username).append(" (scene ").append(
                            ((YoUserObject)user).sceneId).append(")\n");
                    }
                }
            } else if (type.equals("places")) {
                for (Object oid : server.omgr._objects.keySet().toArray()) {
                    Object place = server.omgr.getObject(((Integer)oid).intValue());
                    if (place instanceof PlaceObject) {
                        report.append(((PlaceObject)place).which()).append(": ").append(
                            ((PlaceObject)place).occupants.size()).append("\n");
                    }
                }
            } else if (type.equals("crews")) {
                for (Object crew : CrewHandlers.crews.values()) {
                    report.append(((CrewObject)crew).name).append(": ").append(
                        ((CrewObject)crew).members.size()).append(" members\n");
                }
            } else if (type.equals("moderation")) {
                report.append("banned: ").append(PirateHandlers._banned).append(
                    "\nblack spots: ").append(PirateHandlers.blackspots).append("\n");
            } else {
                throw new InvocationException("m.no_such_report");
            }
            report.append("up ").append((System.currentTimeMillis() - booted) / 1000).append(" s");
            ((YoAdminMarshaller.RequestMarshaller)args[1]).gotReport(report.toString());
        });

        // getStatusOid (): the server's status object, its figures brought up to date
        final StatusObject status = new StatusObject();
        status.bootTime = booted;
        PresentsServer.register(YoAdminMarshaller.class, YoAdminMarshaller.GET_STATUS_OID,
                                (caller, args) -> {
            checkAdmin(caller);
            if (status.getOid() == 0) {
                server.omgr.registerObject(status);
            }
            int atSea = 0;
            for (Object vobj : SeaHandlers.vessels.values()) {
                SailingVesselObject vessel = (SailingVesselObject)vobj;
                atSea += (vessel.portId == -1) ? 1 : 0;
                VesselStatus vstat = new VesselStatus();
                vstat.vesselOid = new Integer(vessel.getOid());
                vstat.name = vessel.recon.name;
                vstat.vclass = vessel.recon.vesselClass;
                vstat.port = (vessel.island == null) ? null : vessel.island.name;
                for (Object oid : server._clients.keySet().toArray()) {
                    vstat.pirates += (SeaHandlers.aboard(server.omgr.getObject(
                        ((Integer)oid).intValue())) == vessel) ? 1 : 0;
                }
                if (status.vessels.containsKey(vstat.vesselOid)) {
                    status.updateVessels(vstat);
                } else {
                    status.addToVessels(vstat);
                }
            }
            status.setPlayerCount(server._clients.size());
            status.setNppCount(NPPHandlers.npps.size());
            status.setVesselCount(SeaHandlers.vessels.size());
            status.setAtSeaCount(atSea);
            ((ResultMarshaller)args[0]).requestProcessed(new Integer(status.getOid()));
        });

        // glory (amount): staff raise each of their own skill ratings by that many points
        PresentsServer.register(YoAdminMarshaller.class, YoAdminMarshaller.GLORY,
                                (caller, args) -> {
            checkAdmin(caller);
            RatingHandlers.addPoints(caller, ((Integer)args[0]).intValue());
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });

        // remoteCommand (command, args): "kick NAME" logs the named pirate off
        PresentsServer.register(YoAdminMarshaller.class, YoAdminMarshaller.REMOTE_COMMAND,
                                (caller, args) -> {
            checkAdmin(caller);
            String[] cargs = (String[])args[1];
            if (!"kick".equals(args[0]) || cargs == null || cargs.length != 1) {
                throw new InvocationException("m.no_such_command");
            }
            YoUserObject target = PirateHandlers.online(cargs[0]);
            ((YoAdminMarshaller.RequestMarshaller)args[2]).gotResult(
                com.garrotia.util.a8.b("m.kicked", target.username));
            ((com.garrotia.presents.client.Client)server._clients.get(target.getOid())).logoff();
        });
    }

    /** Refuses callers who are not staff. */
    protected static void checkAdmin (Object caller)
        throws InvocationException
    {
        YoUserObject user = (YoUserObject)caller;
        if (user.tokens == null || !user.tokens.isSupportPlus()) {
            throw new InvocationException("m.access_denied");
        }
    }
}
