// Stand-in for the server's place services: the registry of places, scenes and zones, and the handlers of moves and chat.
package com.garrotia.presents.server;

import com.garrotia.crowd.chat.data.ChatMarshaller;
import com.garrotia.crowd.chat.data.SpeakMarshaller;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.miso.util.ia;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.data.SceneModel;
import com.garrotia.whirled.data.j6;
import com.garrotia.whirled.spot.data.Cluster;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.whirled.spot.data.SceneLocation;
import com.garrotia.whirled.spot.data.SpotSceneModel;
import com.garrotia.whirled.spot.data.SpotSceneObject;
import com.garrotia.whirled.spot.data.j7;
import com.garrotia.whirled.zone.data.ZoneSummary;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class PlaceRegistry
{
    /** The class of the occupant info made for a body entering a place. */
    public static String occupantInfoClass = "com.garrotia.yohoho.data.YoOccupantInfo";

    /** Makes the registry of the server and registers the handlers of its services. */
    public static void init (PresentsServer server)
    {
        _registry = new PlaceRegistry(server);
        World.load(server, _registry);
    }

    /** The registry of the running server. */
    public static PlaceRegistry get ()
    {
        return _registry;
    }

    /** Takes a place in: registers its object and gives it a speak service. Returns its oid. */
    public int registerPlace (PlaceObject plobj, PlaceConfig config)
    {
        _omgr.registerObject(plobj);
        plobj.speakService = new SpeakMarshaller(plobj.getOid());
        Place place = new Place();
        place.plobj = plobj;
        place.config = config;
        _places.put(new Integer(plobj.getOid()), place);
        return plobj.getOid();
    }

    /** Takes a scene in, so that moves to its id find it. Returns the oid of its place object. */
    public int registerScene (SceneModel model, PlaceConfig config, PlaceObject plobj)
    {
        int oid = registerPlace(plobj, config);
        Place place = (Place)_places.get(new Integer(oid));
        place.model = model;
        _scenes.put(new Integer(model.sceneId), place);
        return oid;
    }

    /** Takes a zone in, so that zone moves to its scenes find it. */
    public void registerZone (ZoneSummary summary)
    {
        _zones.put(new Integer(summary.zoneId), summary);
    }

    protected PlaceRegistry (PresentsServer server)
    {
        _server = server;
        _omgr = server.omgr;

        PresentsServer.register(SceneMarshaller.class, SceneMarshaller.MOVE_TO, (caller, args) -> {
            Place scene = scene(args[0]);
            moveBody((BodyObject)caller, scene, entrance(scene, -1));
            answer(args[2], scene, args[1], null);
        });
        PresentsServer.register(SceneMarshaller.class, SceneMarshaller.ZONE_MOVE_TO,
                                (caller, args) -> {
            ZoneSummary zone = (ZoneSummary)_zones.get(args[0]);
            if (zone == null) {
                throw new InvocationException("m.no_such_zone");
            }
            Place scene = scene(args[1]);
            moveBody((BodyObject)caller, scene, entrance(scene, -1));
            set(caller, "zoneId", args[0]);
            IslandHandlers.census(_server);
            answer(args[3], scene, args[2], zone);
        });
        PresentsServer.register(SceneMarshaller.class, SceneMarshaller.TRAVERSE_PORTAL,
                                (caller, args) -> {
            Portal portal = portal(scene(args[0]), ((Integer)args[1]).intValue());
            if (portal == null) {
                throw new InvocationException("m.no_such_portal");
            }
            Place scene = scene(new Integer(portal.targetSceneId));
            moveBody((BodyObject)caller, scene, entrance(scene, portal.targetPortalId));
            answer(args[3], scene, args[2], null);
        });
        PresentsServer.register(SceneMarshaller.class, SceneMarshaller.CHANGE_LOCATION,
                                (caller, args) -> {
            SpotSceneObject sobj = spotObject((BodyObject)caller, args[0]);
            SceneLocation loc = new SceneLocation((Location)args[1], caller.getOid());
            if (sobj.occupantLocs.containsKey(loc.getKey())) {
                sobj.updateOccupantLocs(loc);
            } else {
                sobj.addToOccupantLocs(loc);
            }
            // one who steps off his cluster's spot is out of it
            Cluster cluster = (caller instanceof j7) ? (Cluster)sobj.clusters.get(
                new Integer(((j7)caller).getClusterOid())) : null;
            if (cluster != null && !cluster.contains(ia.b(loc.x), ia.b(loc.y))) {
                leaveCluster((BodyObject)caller);
            }
            ((ResultMarshaller)args[2]).requestProcessed(args[1]);
        });
        PresentsServer.register(SceneMarshaller.class, SceneMarshaller.JOIN_CLUSTER,
                                (caller, args) -> {
            BodyObject body = (BodyObject)caller;
            SpotSceneObject sobj = spotObject(body, null);
            Cluster cluster = (Cluster)sobj.clusters.get(args[0]);
            if (cluster == null) {
                SceneLocation floc = (SceneLocation)sobj.occupantLocs.get(args[0]);
                if (floc == null) {
                    throw new InvocationException("m.no_such_user");
                }
                DObject friend = _omgr.getObject(floc.bodyOid);
                cluster = (friend instanceof j7) ? (Cluster)sobj.clusters.get(
                    new Integer(((j7)friend).getClusterOid())) : null;
                if (cluster == null) {
                    cluster = new Cluster();
                    cluster.clusterOid = _omgr.registerObject(new DObject()).getOid();
                    cluster.setBounds(ia.b(floc.x), ia.b(floc.y), 1, 1);
                    if (friend instanceof j7) {
                        set(friend, ((j7)friend).getClusterField(),
                            new Integer(cluster.clusterOid));
                    }
                }
            }
            // the joiner steps onto the tile beside the cluster, which grows to take him in
            Location loc = new Location(ia.b(cluster.x + cluster.width, 2), ia.b(cluster.y, 2),
                                        (byte)2);
            Cluster grown = new Cluster();
            grown.clusterOid = cluster.clusterOid;
            grown.setBounds(cluster.x, cluster.y, cluster.width + 1, cluster.height);
            if (sobj.clusters.containsKey(grown.getKey())) {
                sobj.updateClusters(grown);
            } else {
                sobj.addToClusters(grown);
            }
            sobj.updateOccupantLocs(new SceneLocation(loc, body.getOid()));
            set(body, ((j7)body).getClusterField(), new Integer(grown.clusterOid));
            ((ResultMarshaller)args[1]).requestProcessed(new Integer(grown.clusterOid));
        });
        PresentsServer.register(SceneMarshaller.class, SceneMarshaller.CLUSTER_SPEAK,
                                (caller, args) -> {
            speak(caller, _omgr.getObject(((j7)caller).getClusterOid()), args[0], args[1]);
        });
        PresentsServer.register(SpeakMarshaller.class, SpeakMarshaller.SPEAK, (caller, args) -> {
            speak(caller, _omgr.getObject(((Integer)args[0]).intValue()), args[1], args[2]);
        });
        PresentsServer.register(ChatMarshaller.class, ChatMarshaller.TELL, (caller, args) -> {
            BodyObject target = findBody((String)args[0]);
            if (target == null) {
                throw new InvocationException("m.user_not_online");
            }
            speak(caller, target, args[1], new Byte((byte)0));
            String away = (String)_away.get(new Integer(target.getOid()));
            if (away != null) {
                speak(target, caller, away, new Byte((byte)0));
            }
            ((ResultMarshaller)args[2]).requestProcessed(target.username);
        });
        PresentsServer.register(ChatMarshaller.class, ChatMarshaller.BROADCAST, (caller, args) -> {
            for (Object oid : _server._clients.keySet().toArray()) {
                UserMessage msg = new UserMessage(
                    ((BodyObject)caller).username, (String)args[0], (byte)4);
                msg.localtype = "placeChat";
                _omgr.getObject(((Integer)oid).intValue()).postMessage(
                    PlaceObject.CHAT_NOTIFICATION, new Object[] { msg });
            }
        });
        PresentsServer.register(ChatMarshaller.class, ChatMarshaller.AWAY, (caller, args) -> {
            _away.put(new Integer(caller.getOid()), args[0]);
        });
    }

    protected Place scene (Object sceneId) throws InvocationException
    {
        Place scene = (Place)_scenes.get(sceneId);
        if (scene == null) {
            throw new InvocationException("m.no_such_place");
        }
        return scene;
    }

    protected Portal portal (Place scene, int portalId)
    {
        SpotSceneModel smodel = SpotSceneModel.getSceneModel(scene.model);
        for (int ii = 0; smodel != null && ii < smodel.portals.length; ii++) {
            if (smodel.portals[ii].portalId == portalId) {
                return smodel.portals[ii];
            }
        }
        return null;
    }

    /** Where one arrives through the portal (-1: the default entrance), or null. */
    protected Location entrance (Place scene, int portalId)
    {
        SpotSceneModel smodel = SpotSceneModel.getSceneModel(scene.model);
        Portal portal = portal(scene, (portalId == -1 && smodel != null) ?
                               smodel.defaultEntranceId : portalId);
        return (portal == null) ? null : portal.getOppLocation();
    }

    /** The spot scene the body is in, which must be the given scene (if not null). */
    protected SpotSceneObject spotObject (BodyObject body, Object sceneId)
        throws InvocationException
    {
        Place place = (Place)_places.get(new Integer(body.location));
        if (place == null || !(place.plobj instanceof SpotSceneObject) ||
            (sceneId != null && place != _scenes.get(sceneId))) {
            throw new InvocationException("m.not_in_scene");
        }
        return (SpotSceneObject)place.plobj;
    }

    /** Takes the body out of its place and into the given one, at the location (if not null). */
    protected void moveBody (BodyObject body, Place place, Location loc)
    {
        Integer key = new Integer(body.getOid());
        Place old = (Place)_places.get(new Integer(body.location));
        if (old != null) {
            old.plobj.removeFromOccupantInfo(key);
            if (old.plobj instanceof SpotSceneObject) {
                ((SpotSceneObject)old.plobj).removeFromOccupantLocs(key);
            }
        }
        leaveCluster(body);
        set(body, "location", new Integer(place.plobj.getOid()));
        body.location = place.plobj.getOid();
        if (body instanceof j6 && place.model != null) {
            set(body, "sceneId", new Integer(place.model.sceneId));
        }
        // the location first: an occupant's sprite is made, where it stands, as it enters
        if (loc != null && place.plobj instanceof SpotSceneObject) {
            ((SpotSceneObject)place.plobj).addToOccupantLocs(new SceneLocation(loc, key));
        }
        place.plobj.addToOccupantInfo(occupantInfo(body));
        PresentsServer.log.info(body.username + " entered " + place.plobj + ".");
    }

    /** Takes the body out of his cluster, if he is in one. */
    protected void leaveCluster (BodyObject body)
    {
        if (body instanceof j7 && ((j7)body).getClusterOid() != 0) {
            set(body, ((j7)body).getClusterField(), new Integer(0));
        }
    }

    /** Takes the body out of the place it is in, if any (when its user logs off). */
    public void leave (DObject user)
    {
        if (!(user instanceof BodyObject)) {
            return;
        }
        BodyObject body = (BodyObject)user;
        Place old = (Place)_places.get(new Integer(body.location));
        if (old != null) {
            Integer key = new Integer(body.getOid());
            old.plobj.removeFromOccupantInfo(key);
            if (old.plobj instanceof SpotSceneObject) {
                ((SpotSceneObject)old.plobj).removeFromOccupantLocs(key);
            }
            body.location = -1;
        }
    }

    /** Makes the body's occupant info, copying the body's fields of the same names into it. */
    protected OccupantInfo occupantInfo (BodyObject body)
    {
        OccupantInfo info;
        try {
            info = (OccupantInfo)Class.forName(occupantInfoClass).newInstance();
        } catch (Exception e) {
            info = new OccupantInfo();
        }
        for (Field field : info.getClass().getFields()) {
            try {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(info, body.getClass().getField(field.getName()).get(body));
                }
            } catch (Exception e) {
                // the body has no such field (or one of another type): leave it
            }
        }
        info.init(body);
        return info;
    }

    protected void answer (Object listener, Place scene, Object version, ZoneSummary zone)
    {
        SceneModel model = (scene.model.version == ((Integer)version).intValue()) ?
            null : scene.model;
        Object[] answer = { new Integer(scene.plobj.getOid()), scene.config, model, zone };
        ((ResultMarshaller)listener).requestProcessed(answer);
    }

    protected void speak (DObject speaker, DObject target, Object message, Object mode)
        throws InvocationException
    {
        if (target == null) {
            throw new InvocationException("m.no_such_place");
        }
        target.postMessage(PlaceObject.CHAT_NOTIFICATION, new Object[] {
            new UserMessage(((BodyObject)speaker).username, (String)message,
                            ((Byte)mode).byteValue()) });
    }

    protected BodyObject findBody (String username)
    {
        for (Object oid : _server._clients.keySet().toArray()) {
            DObject body = _omgr.getObject(((Integer)oid).intValue());
            if (body instanceof BodyObject &&
                ((BodyObject)body).username.equalsIgnoreCase(username)) {
                return (BodyObject)body;
            }
        }
        return null;
    }

    /** Changes a field of the object, telling its listeners. */
    protected void set (DObject object, String name, Object value)
    {
        try {
            _omgr.a(new AttributeChangedEvent(
                        object.getOid(), name, value, object.getAttribute(name)));
        } catch (Exception e) {
            PresentsServer.log.warning("Cannot set " + name + " of " + object + ": " + e);
        }
    }

    /** A place of the registry. */
    protected static class Place
    {
        public PlaceObject plobj;
        public PlaceConfig config;
        public SceneModel model;
    }

    protected PresentsServer _server;
    protected DObjectManager _omgr;
    protected HashMap _places = new HashMap();
    protected HashMap _scenes = new HashMap();
    protected HashMap _zones = new HashMap();
    protected HashMap _away = new HashMap();

    protected static PlaceRegistry _registry;
}
