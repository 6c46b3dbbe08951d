// Stand-in for the server's island services: island summaries, archipelagos and their routes, an island scene's plots and deeds.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.bldg.data.BuildingDeed;
import com.garrotia.yohoho.bldg.data.BuildingTypes;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.data.IslandMarshaller;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.island.data.IslandSceneMarshaller;
import com.garrotia.yohoho.island.data.IslandSceneObject;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.island.data.LandPlot;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.sea.data.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class IslandHandlers
{
    /** Registers the island handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // the routes added to each archipelago (id -> list of routes)
        final HashMap routes = new HashMap();

        // getIslandSummary (islandId): the summary of one of the world's islands
        PresentsServer.register(IslandMarshaller.class, IslandMarshaller.GET_ISLAND_SUMMARY,
                                (caller, args) -> {
            IslandSummary isum = (IslandSummary)SeaHandlers.islands.get(args[0]);
            if (isum == null) {
                throw new InvocationException("m.no_such_island");
            }
            ((IslandMarshaller.IslandSummaryMarshaller)args[1]).gotSummary(isum);
        });

        // getArchipelagoInfo (): the names and ids of the world's archipelago.N entries
        PresentsServer.register(IslandMarshaller.class, IslandMarshaller.GET_ARCHIPELAGO_INFO,
                                (caller, args) -> {
            World world = World.get();
            int count = 0;
            while (world.get("archipelago." + (count + 1) + ".name") != null) {
                count++;
            }
            String[] names = new String[count];
            int[] ids = new int[count];
            for (int ii = 0; ii < count; ii++) {
                ids[ii] = ii + 1;
                names[ii] = world.get("archipelago." + ids[ii] + ".name").trim();
            }
            ((IslandMarshaller.ArchipelagoMarshaller)args[0]).gotInfo(names, ids);
        });

        // getRouteInfo (archId): the archipelago's islands and the routes among them
        PresentsServer.register(IslandMarshaller.class, IslandMarshaller.GET_ROUTE_INFO,
                                (caller, args) -> {
            IslandObject[] isles = islands(((Integer)args[0]).intValue());
            String[] names = new String[isles.length];
            int[] ids = new int[isles.length];
            for (int ii = 0; ii < isles.length; ii++) {
                names[ii] = isles[ii].summary.name;
                ids[ii] = isles[ii].summary.islandId;
            }
            ArrayList list = routes(routes, args[0]);
            ((IslandMarshaller.RouteMarshaller)args[1]).gotRoutes(
                names, ids, (Route[])list.toArray(new Route[list.size()]));
        });

        // addRoute (archId, route): a route between two of the archipelago's islands
        PresentsServer.register(IslandMarshaller.class, IslandMarshaller.ADD_ROUTE,
                                (caller, args) -> {
            Route route = (Route)args[1];
            IslandObject[] isles = islands(((Integer)args[0]).intValue());
            if (route.islandOne == route.islandTwo) {
                throw new InvocationException("m.same_island");
            }
            if (!holds(isles, route.islandOne) || !holds(isles, route.islandTwo)) {
                throw new InvocationException("m.no_such_island");
            }
            ArrayList list = routes(routes, args[0]);
            if (list.contains(route)) {
                throw new InvocationException("m.route_exists");
            }
            list.add(route);
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });

        // deleteRoute (archId, route)
        PresentsServer.register(IslandMarshaller.class, IslandMarshaller.DELETE_ROUTE,
                                (caller, args) -> {
            islands(((Integer)args[0]).intValue());
            if (!routes(routes, args[0]).remove(args[1])) {
                throw new InvocationException("m.no_such_route");
            }
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });

        // getPlots (): the plots deeded in the caller's island scene (the world's scene.N.plots,
        // "x y width height" each, and those deeded since)
        PresentsServer.register(IslandSceneMarshaller.class, IslandSceneMarshaller.GET_PLOTS,
                                (caller, args) -> {
            ((ResultMarshaller)args[0]).requestProcessed(scene((BodyObject)caller).plots);
        });

        // createDeed (name, type, orientation, x, y): the caller gets the deed of a building of
        // that type on the plot at x, y of his island, unless another plot holds that spot
        PresentsServer.register(IslandSceneMarshaller.class, IslandSceneMarshaller.CREATE_DEED,
                                (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            YoSceneModel model = scene(user);
            String name = ((String)args[0]).trim(), type = (String)args[1];
            int x = ((Integer)args[3]).intValue(), y = ((Integer)args[4]).intValue();
            if (name.length() == 0 || !name.matches("[A-Za-z ,&']*")) {
                throw new InvocationException("m.deed_enter_name");
            }
            if (!Arrays.asList(BuildingTypes.TYPE_NAMES).contains(type) ||
                type.equals("dock") || type.equals("bboard")) {
                throw new InvocationException("m.no_such_type");
            }
            LandPlot spot = new LandPlot(x, y, 1, 1);
            for (LandPlot plot : model.plots) {
                if (plot.intersects(spot)) {
                    throw new InvocationException("m.plot_taken");
                }
            }
            IslandObject island = World.get().getIsland(model.zoneId);
            BuildingDeed deed = new BuildingDeed(
                island.summary.name, x, y, type, ((Integer)args[2]).intValue(), name);
            int itemId = 0;
            for (Object item : user.inventory.toArray(new Object[user.inventory.size()])) {
                itemId = Math.max(itemId, ((Item)item).getItemId());
            }
            deed.setItemId(itemId + 1);
            model.addPlot(spot);
            user.addToInventory(deed);
            ((ConfirmMarshaller)args[5]).requestProcessed();
        });
    }

    /** Sets each island's population to the pirates on line in its zone. */
    public static void census (PresentsServer server)
    {
        HashMap counts = new HashMap();
        for (Object oid : server._clients.keySet().toArray()) {
            Object user = server.omgr.getObject(((Integer)oid).intValue());
            if (user instanceof YoUserObject) {
                Integer zone = new Integer(((YoUserObject)user).zoneId);
                counts.put(zone, new Integer(InfoHandlers.count(counts, zone) + 1));
            }
        }
        for (Object island : World.get()._islands.values()) {
            int pop = InfoHandlers.count(counts, new Integer(sk.a(
                (byte)1, ((IslandObject)island).summary.islandId)));
            if (((IslandObject)island).population != pop) {
                ((IslandObject)island).setPopulation(pop);
            }
        }
    }

    /** The islands of the world's archipelago.N (its zones: "zone.N numbers" of islands). */
    protected static IslandObject[] islands (int archId) throws InvocationException
    {
        World world = World.get();
        String zones = world.get("archipelago." + archId + ".zones");
        if (zones == null) {
            throw new InvocationException("m.no_such_archipelago");
        }
        ArrayList isles = new ArrayList();
        for (String zone : zones.trim().split("[\\s,]+")) {
            String id = world.get("zone." + zone + ".id");
            IslandObject island = (id == null) ? null : world.getIsland(Integer.parseInt(id.trim()));
            if (island != null) {
                isles.add(island);
            }
        }
        return (IslandObject[])isles.toArray(new IslandObject[isles.size()]);
    }

    /** The ids of the world's archipelagos that hold the island (a map's colours). */
    public static int[] archipelagoIds (int islandId)
    {
        ArrayList ids = new ArrayList();
        for (int aa = 1; World.get().get("archipelago." + aa + ".zones") != null; aa++) {
            try {
                if (holds(islands(aa), islandId)) {
                    ids.add(new Integer(aa));
                }
            } catch (InvocationException ie) {
                // not an archipelago
            }
        }
        int[] result = new int[ids.size()];
        for (int ii = 0; ii < result.length; ii++) {
            result[ii] = ((Integer)ids.get(ii)).intValue();
        }
        return result;
    }

    protected static boolean holds (IslandObject[] isles, int islandId)
    {
        for (IslandObject island : isles) {
            if (island.summary.islandId == islandId) {
                return true;
            }
        }
        return false;
    }

    protected static ArrayList routes (HashMap routes, Object archId)
    {
        ArrayList list = (ArrayList)routes.get(archId);
        if (list == null) {
            routes.put(archId, list = new ArrayList());
        }
        return list;
    }

    /** The model of the island scene the body is in, its plots read from the world at first. */
    protected static YoSceneModel scene (BodyObject body) throws InvocationException
    {
        PlaceRegistry.Place place = (PlaceRegistry.Place)PlaceRegistry.get()._places.get(
            new Integer(body.location));
        if (place == null || !(place.plobj instanceof IslandSceneObject)) {
            throw new InvocationException("m.not_in_scene");
        }
        YoSceneModel model = (YoSceneModel)place.model;
        if (model.plots.length == 0) {
            String plots = World.get().get("scene." + model.sceneId + ".plots");
            for (String pdef : (plots == null) ? new String[0] : plots.split("\\s*,\\s*")) {
                String[] bits = pdef.trim().split("\\s+");
                if (bits.length == 4) {
                    model.addPlot(new LandPlot(Integer.parseInt(bits[0]), Integer.parseInt(bits[1]),
                        Integer.parseInt(bits[2]), Integer.parseInt(bits[3])));
                }
            }
        }
        return model;
    }
}
