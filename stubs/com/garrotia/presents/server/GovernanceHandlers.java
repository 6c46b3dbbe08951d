// Stand-in for the server's governance services: the governance info of the caller's island, and citizenship.
package com.garrotia.presents.server;

import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.bldg.data.BuildingSummary;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.econ.data.GovernanceInfo;
import com.garrotia.yohoho.econ.data.GovernanceMarshaller;
import com.garrotia.yohoho.econ.data.GovernanceObject;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

import java.util.HashMap;

public class GovernanceHandlers
{
    /** Registers the governance handlers with the server. */
    public static void init (final PresentsServer server)
    {
        final HashMap governances = new HashMap();
        // getGovernanceInfo (): the governance of the island whose zone the caller is in (or in
        // whose port the vessel he is aboard lies), its id being the zone's; its archipelago the
        // world's archipelago.N that holds the island, its governor and flag the world's
        // zone.N.governor and zone.N.flag (none: uncolonized); it has a market if the island has
        // a market hall
        PresentsServer.register(GovernanceMarshaller.class,
                                GovernanceMarshaller.GET_GOVERNANCE_INFO, (caller, args) -> {
            int zoneId = ((YoUserObject)caller).zoneId;
            SailingVesselObject vobj = SeaHandlers.aboard(caller);
            if (vobj != null && vobj.portId != -1) {
                zoneId = sk.a((byte)1, vobj.portId);
            }
            IslandObject island = World.get().getIsland(zoneId);
            if (island == null) {
                throw new InvocationException("m.not_in_governance");
            }
            GovernanceInfo info = new GovernanceInfo();
            info.governanceId = sk.b(zoneId);
            GovernanceObject gobj = MarketHandlers.governance(server, zoneId);
            if (gobj == null) {
                gobj = new GovernanceObject();
                gobj.governanceId = info.governanceId;
                server.omgr.registerObject(gobj);
                governances.put(info.governanceId, gobj);
            }
            info.governanceOid = gobj.getOid();
            info.name = island.summary.name;
            int[] arch = IslandHandlers.archipelagoIds(island.summary.islandId);
            info.archipelago = (arch.length == 0) ? null :
                World.get().get("archipelago." + arch[0] + ".name").trim();
            info.flag = zoneValue(zoneId, "flag");
            info.governor = zoneValue(zoneId, "governor");
            for (Object bldg : island.buildings.toArray(new Object[island.buildings.size()])) {
                info.hasMarket |= "markethall".equals(((BuildingSummary)bldg).type);
            }
            ((GovernanceMarshaller.InfoMarshaller)args[0]).gotGovernanceInfo(info);
        });

        // applyForCitizenship (): the island the caller is on, if a flag governs it, becomes
        // his home; answers the message that he lives here
        PresentsServer.register(GovernanceMarshaller.class,
                                GovernanceMarshaller.APPLY_FOR_CITIZENSHIP, (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            IslandObject island = World.get().getIsland(user.zoneId);
            if (island == null || zoneValue(user.zoneId, "flag") == null) {
                throw new InvocationException("m.not_in_governance");
            }
            if (user.homeIsland != null && user.homeIsland.islandId == island.summary.islandId) {
                throw new InvocationException("m.you_live_here");
            }
            PlaceRegistry.get().set(user, YoUserObject.HOME_ISLAND, island.summary);
            ((ResultMarshaller)args[0]).requestProcessed("m.you_live_here");
        });
    }

    /** The world's value zone.N.name of the zone with that qualified id, or null if blank. */
    protected static String zoneValue (int zoneId, String name)
    {
        World world = World.get();
        for (int zz = 1; world.get("zone." + zz + ".id") != null; zz++) {
            if (Integer.parseInt(world.get("zone." + zz + ".id").trim()) == zoneId) {
                String value = world.get("zone." + zz + "." + name);
                return (value == null || value.trim().length() == 0) ? null : value.trim();
            }
        }
        return null;
    }
}
