// Stand-in for the server's player information services: the who list and a player's details.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.info.data.InfoMarshaller;
import com.garrotia.yohoho.info.data.PlayerInfo;
import com.garrotia.yohoho.info.data.WhoInfo;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;

public class InfoHandlers
{
    /** Registers the information handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // getWho (): who is on line, the greeters and ocean masters among them, and the places
        // that have someone in them
        PresentsServer.register(InfoMarshaller.class, InfoMarshaller.GET_WHO, (caller, args) -> {
            PlaceRegistry places = PlaceRegistry.get();
            ArrayList greeters = new ArrayList(), masters = new ArrayList();
            LinkedHashMap occupants = new LinkedHashMap();
            WhoInfo who = new WhoInfo();
            for (Object oid : server._clients.keySet().toArray()) {
                Object obj = server.omgr.getObject(((Integer)oid).intValue());
                if (!(obj instanceof YoUserObject)) {
                    continue;
                }
                YoUserObject user = (YoUserObject)obj;
                who.userCount++;
                if (user.tokens != null && user.tokens.isGreeter()) {
                    greeters.add(user.username);
                }
                if (user.tokens != null && user.tokens.isAdmin()) {
                    masters.add(user.username);
                }
                String place = placeName(places, user);
                if (place != null) {
                    if (!occupants.containsKey(place)) {
                        occupants.put(place, new ArrayList());
                    }
                    ((ArrayList)occupants.get(place)).add(user.username);
                }
            }
            who.greeters = (String[])greeters.toArray(new String[greeters.size()]);
            who.oceanMasters = (String[])masters.toArray(new String[masters.size()]);
            String here = placeName(places, (BodyObject)caller);
            if (here != null) {
                who.location = new WhoInfo.PlaceSummary(
                    here, ((ArrayList)occupants.get(here)).size());
            }
            who.places = new WhoInfo.PlaceDetail[occupants.size()];
            int idx = 0;
            for (Object place : occupants.keySet()) {
                ArrayList names = (ArrayList)occupants.get(place);
                who.places[idx++] = new WhoInfo.PlaceDetail(
                    (String)place, (String[])names.toArray(new String[names.size()]));
            }
            // the world's islands and archipelagos and the vessels, each with who is there (the
            // vessels of the caller's crew apart)
            HashMap zones = new HashMap();
            for (Object oid : server._clients.keySet().toArray()) {
                Object obj = server.omgr.getObject(((Integer)oid).intValue());
                if (obj instanceof YoUserObject) {
                    Integer zone = new Integer(((YoUserObject)obj).zoneId);
                    zones.put(zone, new Integer(count(zones, zone) + 1));
                }
            }
            ArrayList islands = new ArrayList(), archs = new ArrayList();
            for (Object island : World.get()._islands.values()) {
                IslandSummary isum = ((IslandObject)island).summary;
                islands.add(new WhoInfo.PlaceSummary(isum.name, count(
                    zones, new Integer(sk.a((byte)1, isum.islandId)))));
            }
            for (int aa = 1; World.get().get("archipelago." + aa + ".name") != null; aa++) {
                int pop = 0;
                for (IslandObject island : IslandHandlers.islands(aa)) {
                    pop += count(zones, new Integer(sk.a((byte)1, island.summary.islandId)));
                }
                archs.add(new WhoInfo.PlaceSummary(
                    World.get().get("archipelago." + aa + ".name").trim(), pop));
            }
            ArrayList crewVessels = new ArrayList(), vessels = new ArrayList();
            for (Object vessel : SeaHandlers.vessels.values()) {
                SailingVesselObject vobj = (SailingVesselObject)vessel;
                boolean ours = vobj.recon.ownerId > 0 &&
                    vobj.recon.ownerId == ((YoUserObject)caller).crewId;
                (ours ? crewVessels : vessels).add(new WhoInfo.VesselInfo(
                    vobj.recon.name, vobj.dutierInfo.size(), vobj.helm));
            }
            who.islands = (WhoInfo.PlaceSummary[])islands.toArray(new WhoInfo.PlaceSummary[0]);
            who.archipelagos = (WhoInfo.PlaceSummary[])archs.toArray(new WhoInfo.PlaceSummary[0]);
            who.crewVessels = (WhoInfo.VesselInfo[])crewVessels.toArray(new WhoInfo.VesselInfo[0]);
            who.vessels = (WhoInfo.VesselInfo[])vessels.toArray(new WhoInfo.VesselInfo[0]);
            ((InvocationMarshaller.ResultMarshaller)args[0]).requestProcessed(who);
        });

        // getPlayerInfo (name): where a player who is on line is, his crew, and what he does:
        // the puzzle he last started or joined, until its game is over
        PresentsServer.register(InfoMarshaller.class, InfoMarshaller.GET_PLAYER_INFO,
                                (caller, args) -> {
            BodyObject body = PlaceRegistry.get().findBody((String)args[0]);
            if (!(body instanceof YoUserObject)) {
                throw new InvocationException("m.no_such_user");
            }
            PlayerInfo info = new PlayerInfo();
            info.username = body.username;
            info.location = placeName(PlaceRegistry.get(), body);
            for (Object crew : CrewHandlers.crews.values()) {
                if (((CrewObject)crew).members.containsKey(body.username)) {
                    info.crew = ((CrewObject)crew).name;
                }
            }
            PuzzleObject puzobj = (PuzzleObject)PuzzleHandlers._played.get(
                new Integer(body.getOid()));
            PlaceRegistry.Place puzzle = (puzobj == null ||
                puzobj.state == PuzzleObject.GAME_OVER) ? null :
                (PlaceRegistry.Place)PlaceRegistry.get()._places.get(new Integer(puzobj.getOid()));
            if (puzzle != null && puzzle.config instanceof PuzzleConfig) {
                PuzzleConfig config = (PuzzleConfig)puzzle.config;
                info.activity = ResourceBundle.getBundle(
                    "rsrc.i18n." + config.getBundleName()).getString(config.getPuzzleName());
            }
            ((InvocationMarshaller.ResultMarshaller)args[1]).requestProcessed(info);
        });
    }

    /** The count kept for the key, 0 if none. */
    protected static int count (HashMap counts, Object key)
    {
        Integer count = (Integer)counts.get(key);
        return (count == null) ? 0 : count.intValue();
    }

    /** Returns the name of the scene the body is in, or null if it is in none. */
    protected static String placeName (PlaceRegistry places, BodyObject body)
    {
        PlaceRegistry.Place place = (PlaceRegistry.Place)places._places.get(
            new Integer(body.location));
        return (place == null || place.model == null) ? null : place.model.name;
    }
}
