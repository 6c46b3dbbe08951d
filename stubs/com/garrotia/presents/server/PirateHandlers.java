// Stand-in for the server's pirate services: choosing the pirate a user plays and looking pirates up.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.data.PirateInfo;
import com.garrotia.yohoho.data.PirateMarshaller;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.data.TokenRing;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.rating.data.DisplayRatingDetail;
import com.garrotia.yohoho.rating.data.RatingConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PirateHandlers
{
    /** Registers the pirate handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // choosePirate (name): the user plays the named pirate, made at first choice with the
        // world's starting place as its home; the answer names where it may start
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.CHOOSE_PIRATE,
                                (caller, args) -> {
            String name = ((String)args[0]).trim();
            if (name.length() == 0) {
                throw new InvocationException("m.no_such_pirate");
            }
            YoUserObject user = (YoUserObject)caller;
            PlaceRegistry places = PlaceRegistry.get();
            World world = World.get();
            SessionBootstrap boot = new SessionBootstrap();
            boot.zones = world.getStartingZones();
            if (!name.equals(user.username)) {
                places.set(user, YoUserObject.AUTH_USERNAME, user.username);
                places.set(user, "username", name);
            }
            if (user.tokens == null) {
                String tokens = world.get("pirate.tokens");
                places.set(user, YoUserObject.TOKENS, new TokenRing(
                    (tokens == null) ? 0 : Integer.decode(tokens.trim()).intValue()));
            }
            String look = world.get("pirate.charPrint");
            if (user.charPrint == null && look != null) {
                String[] bits = look.trim().split("[\\s,]+");
                int[] print = new int[bits.length];
                for (int ii = 0; ii < bits.length; ii++) {
                    print[ii] = Integer.decode(bits[ii]).intValue();
                }
                places.set(user, YoUserObject.CHAR_PRINT, print);
            }
            if (user.displayRatings == null) {
                // a new pirate: no standing or experience yet in any of the skills
                DisplayRatingDetail[] ratings =
                    new DisplayRatingDetail[RatingConstants.SKILL_NAMES.length];
                for (int ii = 0; ii < ratings.length; ii++) {
                    ratings[ii] = new DisplayRatingDetail();
                }
                places.set(user, YoUserObject.DISPLAY_RATINGS, ratings);
            }
            if (user.homeIsland == null && boot.zones.length > 0) {
                IslandObject island = world.getIsland(boot.zones[0].zoneId);
                if (island != null) {
                    places.set(user, YoUserObject.HOME_ISLAND, island.summary);
                }
            }
            PresentsServer.log.info(user.username + " chose pirate " + name + ".");
            server.clientObjectChanged(user);
            ((PirateMarshaller.ChooseMarshaller)args[1]).chosePirate(name, boot);
        });

        // getPirateInfo (name): what is shown of a pirate who is on line
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.GET_PIRATE_INFO,
                                (caller, args) -> {
            YoUserObject pirate = (YoUserObject)PlaceRegistry.get().findBody((String)args[0]);
            if (pirate == null) {
                throw new InvocationException("m.no_such_pirate");
            }
            PirateInfo info = new PirateInfo(pirate);
            info.island = (pirate.homeIsland == null) ? null : pirate.homeIsland.name;
            ((PirateMarshaller.InfoMarshaller)args[1]).gotPirateInfo(info);
        });

        // updateActivity (activity): the caller's occupant info in its place shows what it is
        // doing (-1: nothing); posted as a new copy so that holders of the old one see the change
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.UPDATE_ACTIVITY,
                                (caller, args) -> {
            DObject place = server.omgr.getObject(((BodyObject)caller).location);
            Object info = (place instanceof PlaceObject) ?
                ((PlaceObject)place).occupantInfo.get(new Integer(caller.getOid())) : null;
            if (info instanceof YoOccupantInfo) {
                YoOccupantInfo update = copy((YoOccupantInfo)info);
                update.activity = ((Short)args[0]).shortValue();
                place.postEvent(new EntryUpdatedEvent(
                    place.getOid(), PlaceObject.OCCUPANT_INFO, update));
            }
        });
    }

    /** A copy of the occupant info, to post as an update: holders of the old one see the change. */
    static YoOccupantInfo copy (YoOccupantInfo info) throws IllegalAccessException
    {
        YoOccupantInfo copy = new YoOccupantInfo();
        for (Field field : YoOccupantInfo.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.set(copy, field.get(info));
            }
        }
        return copy;
    }
}
