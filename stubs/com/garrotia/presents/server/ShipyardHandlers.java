// Stand-in for the server's shipyard services: selling the maps a shipyard offers.
package com.garrotia.presents.server;

import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.bldg.shipyard.data.MapInfo;
import com.garrotia.yohoho.bldg.shipyard.data.ShipyardMarshaller;
import com.garrotia.yohoho.bldg.shipyard.data.ShipyardObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.sea.navi.data.Map;

import java.util.Iterator;

/**
 * Registers the shipyard's buy-map handler, which finds the requested map on the caller's
 * shipyard, charges its price, builds a Map placed at the matching island, and adds it to the
 * caller's inventory with an item id one above the highest there.
 */
public class ShipyardHandlers
{
    /** Registers the shipyard's handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // buyMap (island): the caller pays the shipyard's price for the map of that island
        PresentsServer.register(ShipyardMarshaller.class, ShipyardMarshaller.BUY_MAP,
                                (caller, args) -> {
            RefineryObject rob = RefineryHandlers.refinery(server, caller);
            MapInfo info = (rob instanceof ShipyardObject) ?
                (MapInfo)((ShipyardObject)rob).maps.get(args[0]) : null;
            if (info == null) {
                throw new InvocationException("m.no_such_map");
            }
            YoUserObject user = (YoUserObject)caller;
            RefineryHandlers.pay(user, rob, info.price);
            Map map = new Map();
            map.name = info.island;
            map.coords = new byte[0];
            map.islandIds = new int[0];
            map.archipelagoIds = new int[0];
            for (Object island : World.get()._islands.values()) {
                if (info.island.equals(((IslandObject)island).summary.name)) {
                    map.coords = new byte[] { ((IslandObject)island).summary.latitude,
                                              ((IslandObject)island).summary.longitude };
                    map.islandIds = new int[] { ((IslandObject)island).summary.islandId };
                    map.archipelagoIds = IslandHandlers.archipelagoIds(map.islandIds[0]);
                }
            }
            int itemId = 0;
            for (Iterator iter = user.inventory.entries(); iter.hasNext(); ) {
                itemId = Math.max(itemId, ((Item)iter.next()).getItemId());
            }
            map.setItemId(itemId + 1);
            user.addToInventory(map);
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
    }
}
