package com.garrotia.yohoho.island.client;

import com.garrotia.presents.client.av;
import com.garrotia.yohoho.bldg.data.BuildingDeed;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.data.IslandSceneObject;
import com.garrotia.yohoho.island.data.LandPlot;
import com.garrotia.yohoho.sea.data.Route;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The route editor lists the world's archipelagos and their islands and keeps the routes it
 * adds between two of them; the deed panel fetches the island scene's plots and gets a deed.
 */
public class IslandServicesTest
{
    @Test
    public void routeEditorListsArchipelagosAndKeepsRoutes ()
        throws Exception
    {
        av client = logon("Rosa");
        IslandService isvc = (IslandService)client.b(IslandService.class);
        final Object[] info = new Object[2];
        isvc.getArchipelagoInfo(client, new ArchipelagoInfoListener() {
            public void gotInfo (String[] names, int[] ids) { info[0] = names; info[1] = ids; }
            public void requestFailed (String reason) { fail(reason); }
        });
        settle();
        assertEquals("Example Archipelago", ((String[])info[0])[0]);
        int archId = ((int[])info[1])[0];

        final Object[] routes = new Object[3];
        isvc.getRouteInfo(client, archId, new RouteInfoListener() {
            public void gotRoutes (String[] names, int[] ids, Route[] rts) {
                routes[0] = names; routes[1] = ids; routes[2] = rts;
            }
            public void requestFailed (String reason) { routes[0] = reason; }
        });
        settle();
        assertEquals("Port Example", ((String[])routes[0])[0]);
        assertEquals(0, ((Route[])routes[2]).length);

        // a route must join two of the archipelago's islands
        Route route = new Route();
        route.islandOne = ((int[])routes[1])[0];
        route.islandTwo = 99;
        String[] result = new String[1];
        isvc.addRoute(client, archId, route, confirm(result));
        settle();
        assertEquals("m.no_such_island", result[0]);
        isvc.deleteRoute(client, archId, route, confirm(result));
        settle();
        assertEquals("m.no_such_route", result[0]);
    }

    @Test
    public void deedPanelFetchesPlotsAndCreatesDeed ()
        throws Exception
    {
        av client = logon("Dora");
        IslandSceneObject isobj = (IslandSceneObject)object(client, (Integer)move(client, 1, -1)[0]);
        Object[] plots = new Object[1];
        isobj.islandSceneService.getPlots(client, result(plots));
        settle();
        assertEquals(0, ((LandPlot[])plots[0]).length);

        String[] result = new String[1];
        isobj.islandSceneService.createDeed(client, "Inn #2", "inn", 0, 3, 4, confirm(result));
        settle();
        assertEquals("m.deed_enter_name", result[0]);
        isobj.islandSceneService.createDeed(client, "Dora's Rest", "inn", 1, 3, 4, confirm(result));
        settle();
        assertEquals("ok", result[0]);
        BuildingDeed deed = (BuildingDeed)((YoUserObject)client.i()).inventory.toArray(
            new Object[1])[0];
        assertEquals("Dora's Rest", deed.name);
        assertEquals("Port Example", deed.island);
        assertEquals(3, deed.x);
        assertEquals(1, deed.orient);
    }
}
