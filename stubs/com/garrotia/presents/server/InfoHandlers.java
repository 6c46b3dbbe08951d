// Stand-in for the server's player information services: the who list and a player's details.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.info.data.InfoMarshaller;
import com.garrotia.yohoho.info.data.PlayerInfo;
import com.garrotia.yohoho.info.data.WhoInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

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
            who.islands = who.archipelagos = new WhoInfo.PlaceSummary[0];
            who.crewVessels = who.vessels = new WhoInfo.VesselInfo[0];
            ((InvocationMarshaller.ResultMarshaller)args[0]).requestProcessed(who);
        });

        // getPlayerInfo (name): where a player who is on line is
        PresentsServer.register(InfoMarshaller.class, InfoMarshaller.GET_PLAYER_INFO,
                                (caller, args) -> {
            BodyObject body = PlaceRegistry.get().findBody((String)args[0]);
            if (!(body instanceof YoUserObject)) {
                throw new InvocationException("m.no_such_user");
            }
            PlayerInfo info = new PlayerInfo();
            info.username = body.username;
            info.location = placeName(PlaceRegistry.get(), body);
            ((InvocationMarshaller.ResultMarshaller)args[1]).requestProcessed(info);
        });
    }

    /** Returns the name of the scene the body is in, or null if it is in none. */
    protected static String placeName (PlaceRegistry places, BodyObject body)
    {
        PlaceRegistry.Place place = (PlaceRegistry.Place)places._places.get(
            new Integer(body.location));
        return (place == null || place.model == null) ? null : place.model.name;
    }
}
