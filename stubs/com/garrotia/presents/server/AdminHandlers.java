// Stand-in for the server's admin services: finding a zone or a player for an admin to go to.
package com.garrotia.presents.server;

import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.whirled.spot.data.SceneLocation;
import com.garrotia.whirled.zone.data.ZoneSummary;
import com.garrotia.yohoho.admin.data.YoAdminMarshaller;
import com.garrotia.yohoho.data.YoUserObject;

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
