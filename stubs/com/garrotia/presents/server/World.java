// Stand-in for the game's world database: the zones, islands and scenes of world.properties, taken into the place registry at the server's start.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.cast.CharacterComponent;
import com.samskivert.util.IntIntMap;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.whirled.spot.data.SpotSceneModel;
import com.garrotia.whirled.zone.data.SceneSummary;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.data.BuildingSummary;
import com.garrotia.yohoho.bldg.shipyard.data.MapInfo;
import com.garrotia.yohoho.bldg.shipyard.data.ShipyardObject;
import com.garrotia.yohoho.bldg.tailor.data.RackOffer;
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.product.data.OrderStatus;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.data.YoMisoSceneModel;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.island.data.IslandZoneSummary;
import com.garrotia.yohoho.money.data.Purse;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class World
{
    /** The world file, on the class path beside this class. */
    public static final String FILE = "world.properties";

    /** The world read at the server's start. */
    public static World get ()
    {
        return _world;
    }

    /** Reads the world file and takes its zones and scenes into the registry. */
    public static void load (PresentsServer server, PlaceRegistry registry)
    {
        _world = new World();
        Properties props = new Properties();
        try (InputStream in = open()) {
            props.load(in);
        } catch (Exception e) {
            PresentsServer.log.warning("No world to serve: " + e);
            return;
        }
        _world.read(server, registry, props);
    }

    /** The place where a new pirate starts: its zone and scene ids. */
    public SessionBootstrap.StartingZone[] getStartingZones ()
    {
        return (SessionBootstrap.StartingZone[])_starts.toArray(
            new SessionBootstrap.StartingZone[_starts.size()]);
    }

    /** The island of the zone with the given qualified id, or null. */
    public IslandObject getIsland (int zoneId)
    {
        return (IslandObject)_islands.get(zoneId);
    }

    /** The value of a key of the world file, or null. */
    public String get (String key)
    {
        return _props.getProperty(key);
    }

    protected static InputStream open () throws Exception
    {
        InputStream in = World.class.getResourceAsStream(FILE);
        if (in == null) {
            throw new FileNotFoundException(FILE);
        }
        return in;
    }

    protected void read (PresentsServer server, PlaceRegistry registry, Properties props)
    {
        _props = props;
        HashMap zones = new HashMap();
        for (int zz = 1; props.getProperty("zone." + zz + ".id") != null; zz++) {
            String key = "zone." + zz + ".";
            IslandZoneSummary zone = new IslandZoneSummary();
            zone.zoneId = Integer.parseInt(props.getProperty(key + "id").trim());
            zone.name = props.getProperty(key + "name");
            zone.islandOid = -1;
            if (props.getProperty(key + "island") != null) {
                IslandObject island = new IslandObject();
                island.summary = new IslandSummary();
                island.summary.islandId = Integer.parseInt(props.getProperty(key + "island").trim());
                island.summary.name = zone.name;
                island.summary.version = Integer.parseInt(props.getProperty(key + "version", "0").trim());
                island.summary.defaultSceneId = Integer.parseInt(
                    props.getProperty(key + "scene").trim());
                String[] at = props.getProperty(key + "at", "0 0").trim().split("\\s+");
                island.summary.latitude = Byte.parseByte(at[0]);
                island.summary.longitude = Byte.parseByte(at[1]);
                zone.islandOid = server.omgr.registerObject(island).getOid();
                _islands.put(zone.zoneId, island);
            }
            zones.put(new Integer(zz), zone);
        }

        for (int ss = 1; props.getProperty("scene." + ss + ".name") != null; ss++) {
            String key = "scene." + ss + ".";
            YoSceneModel model = new YoSceneModel();
            model.sceneId = ss;
            model.name = props.getProperty(key + "name");
            // the version the client's scene cache is checked against changes with the entry
            model.version = new java.util.TreeMap(props).tailMap(key).headMap(
                "scene." + ss + "/").toString().hashCode();
            model.type = props.getProperty(key + "type", YoSceneModel.OUTDOOR).trim();
            IslandZoneSummary zone = (IslandZoneSummary)zones.get(
                new Integer(props.getProperty(key + "zone", "0").trim()));
            model.zoneId = (zone == null) ? 0 : zone.zoneId;

            SpotSceneModel spot = new SpotSceneModel();
            for (String pdef : props.getProperty(key + "portals", "").split("\\s*,\\s*")) {
                if (pdef.trim().length() == 0) {
                    continue;
                }
                String[] bits = pdef.trim().split("\\s+");
                Portal portal = new Portal();
                portal.portalId = Integer.parseInt(bits[0]);
                portal.x = Integer.parseInt(bits[1]);
                portal.y = Integer.parseInt(bits[2]);
                portal.orient = Byte.parseByte(bits[3]);
                portal.targetSceneId = Integer.parseInt(bits[4]);
                portal.targetPortalId = Integer.parseInt(bits[5]);
                if (spot.portals.length == 0) {
                    spot.defaultEntranceId = portal.portalId;
                }
                spot.addPortal(portal);
            }
            model.addAuxModel(spot);

            YoMisoSceneModel miso = new YoMisoSceneModel();
            miso.baseTileId = Integer.parseInt(props.getProperty(key + "base_tile", "0").trim());
            for (String odef : props.getProperty(key + "objects", "").split("\\s*,\\s*")) {
                String[] bits = odef.trim().split("\\s+");
                if (bits.length == 4) {
                    ObjectInfo info = new ObjectInfo(Integer.parseInt(bits[0]),
                        Integer.parseInt(bits[1]), Integer.parseInt(bits[2]));
                    info.action = bits[3];
                    miso.addObject(info);
                }
            }
            model.addAuxModel(miso);

            try {
                PlaceConfig config = (PlaceConfig)Class.forName(
                    props.getProperty(key + "config").trim()).newInstance();
                PlaceObject plobj = (PlaceObject)Class.forName(
                    props.getProperty(key + "object").trim()).newInstance();
                if (plobj instanceof com.garrotia.yohoho.island.data.IslandSceneObject) {
                    ((com.garrotia.yohoho.island.data.IslandSceneObject)plobj).islandSceneService =
                        new com.garrotia.yohoho.island.data.IslandSceneMarshaller();
                }
                registry.registerScene(model, config, plobj);
                _sceneObjects.put(new Integer(ss), plobj);
            } catch (Exception e) {
                throw new RuntimeException("Bad scene " + ss + " in " + FILE + ": " + e);
            }
            if (zone != null) {
                SceneSummary summary = new SceneSummary();
                summary.sceneId = ss;
                summary.name = model.name;
                summary.neighbors = new int[0];
                summary.neighborDirs = new int[0];
                ArrayList scenes = new ArrayList();
                if (zone.scenes != null) {
                    scenes.addAll(java.util.Arrays.asList(zone.scenes));
                }
                scenes.add(summary);
                zone.scenes = (SceneSummary[])scenes.toArray(new SceneSummary[scenes.size()]);
            }
        }

        readBuildings(server, zones, props);
        CrewHandlers.readWorld(server, this);
        SeaHandlers.readWorld(server, this);
        NPPHandlers.readWorld(server, this);

        for (Object zone : zones.values()) {
            registry.registerZone((IslandZoneSummary)zone);
        }

        for (String sdef : props.getProperty("start", "").split("\\s*,\\s*")) {
            String[] bits = sdef.trim().split("\\s+");
            IslandZoneSummary zone = (IslandZoneSummary)zones.get(new Integer(bits[0]));
            if (zone != null) {
                _starts.add(new SessionBootstrap.StartingZone(
                    zone.name, zone.zoneId, Integer.parseInt(bits[1])));
            }
        }
        PresentsServer.log.info("World read: " + zones.size() + " zones, " +
                                _starts.size() + " starting places.");
    }

    /**
     * Reads the building.N entries: each building gets its summary in its island's buildings,
     * its building object, and its scene object's building fields and services.
     */
    protected void readBuildings (PresentsServer server, HashMap zones, Properties props)
    {
        for (int bb = 1; props.getProperty("building." + bb + ".scene") != null; bb++) {
            String key = "building." + bb + ".";
            BuildingSummary summary = new BuildingSummary();
            summary.buildingId = bb;
            summary.defaultSceneId = Integer.parseInt(props.getProperty(key + "scene").trim());
            summary.type = props.getProperty(key + "type", "").trim();
            summary.name = props.getProperty(key + "name", summary.type).trim();
            String[] tile = props.getProperty(key + "tile", "0 0").trim().split("\\s+");
            summary.tx = Short.parseShort(tile[0]);
            summary.ty = Short.parseShort(tile[1]);
            summary.fqFacadeId = Integer.parseInt(props.getProperty(key + "facade", "0").trim());
            try {
                BuildingObject bobj = (BuildingObject)Class.forName(props.getProperty(
                    key + "object", BuildingObject.class.getName()).trim()).newInstance();
                bobj.buildingId = bb;
                bobj.type = summary.type;
                bobj.name = summary.name;
                bobj.purse = new Purse(Integer.parseInt(props.getProperty(key + "purse", "0")
                                                        .trim()));
                bobj.managers = new String[5];
                if (bobj instanceof RefineryObject) {
                    ((RefineryObject)bobj).orderStatus = new OrderStatus[0];
                }
                services(bobj);
                // the articles on a tailor's rack ("componentId class name price") and the
                // maps a shipyard sells ("island price")
                for (String entry : props.getProperty(key + "rack", "").split(",")) {
                    String[] art = entry.trim().split("\\s+");
                    if (art.length == 4) {
                        Article article = new Article(new CharacterComponent(
                            Integer.parseInt(art[0]), art[1], art[2], 0, 0), (short)0);
                        article.setItemId(bb * 100 + ((TailorObject)bobj).rack.size() + 1);
                        ((TailorObject)bobj).rack.add(article);
                        ((TailorObject)bobj).prices.add(
                            new RackOffer(article.getItemId(), Integer.parseInt(art[3])));
                    }
                }
                for (String entry : props.getProperty(key + "maps", "").split(",")) {
                    int at = entry.trim().lastIndexOf(' ');
                    if (at > 0) {
                        ((ShipyardObject)bobj).maps.add(new MapInfo(entry.trim().substring(0, at),
                            Integer.parseInt(entry.trim().substring(at + 1))));
                    }
                }
                server.omgr.registerObject(bobj);
                BuildingSceneObject bsobj = (BuildingSceneObject)_sceneObjects.get(
                    new Integer(summary.defaultSceneId));
                bsobj.buildingId = bb;
                bsobj.buildingOid = bobj.getOid();
                bsobj.type = summary.type;
                bsobj.name = summary.name;
                bsobj.owner = props.getProperty(key + "owner", "").trim();
                bsobj.created = System.currentTimeMillis();
                services(bsobj);
                if (hasField(bsobj, "storeOid")) {
                    StoreObject store = new StoreObject();
                    String[] cap = props.getProperty(key + "store", NO_LIMIT + " " + NO_LIMIT)
                        .trim().split("\\s+");
                    store.massCapacity = Integer.parseInt(cap[0]);
                    store.volumeCapacity = Integer.parseInt(cap[1]);
                    bsobj.setAttribute("storeOid", new Integer(
                        server.omgr.registerObject(store).getOid()));
                    // goods (optional): what the store holds at the start, "commodity quantity"
                    Object registered = CommodityTypes.CANE; // registers the commodities
                    for (String lot : props.getProperty(key + "goods", "").trim().split(",")) {
                        String[] bits = lot.trim().split("\\s+");
                        if (bits.length == 2) {
                            store.addLot(new Lot(Commodity.byName(bits[0]),
                                                 Short.parseShort(bits[1]), (short)0));
                        }
                    }
                }
                _buildings.put(new Integer(bb), bobj);
            } catch (Exception e) {
                throw new RuntimeException("Bad building " + bb + " in " + FILE + ": " + e);
            }
            IslandZoneSummary zone = (IslandZoneSummary)zones.get(
                new Integer(props.getProperty(key + "zone", "0").trim()));
            IslandObject island = (zone == null) ? null : getIsland(zone.zoneId);
            if (island != null) {
                island.buildings.add(summary);
            }
        }
    }

    /** The building object of the building with the given id, or null. */
    public BuildingObject getBuilding (int buildingId)
    {
        return (BuildingObject)_buildings.get(new Integer(buildingId));
    }

    /** Gives each unset service (marshaller), set and int map field of the object a new one. */
    protected static void services (DObject obj) throws Exception
    {
        for (Field field : obj.getClass().getFields()) {
            if ((InvocationMarshaller.class.isAssignableFrom(field.getType()) ||
                 DSet.class.isAssignableFrom(field.getType()) ||
                 IntIntMap.class.isAssignableFrom(field.getType())) && field.get(obj) == null) {
                field.set(obj, field.getType().newInstance());
            }
        }
    }

    protected static boolean hasField (Object obj, String name)
    {
        try {
            return obj.getClass().getField(name) != null;
        } catch (NoSuchFieldException nsfe) {
            return false;
        }
    }

    /** The capacity of a store the world file does not limit. */
    protected static final int NO_LIMIT = Integer.MAX_VALUE / 4;

    protected HashMap _sceneObjects = new HashMap();
    protected HashMap _buildings = new HashMap();
    protected Properties _props = new Properties();
    protected ArrayList _starts = new ArrayList();
    protected HashMap _islands = new HashMap();

    protected static World _world = new World();
}
