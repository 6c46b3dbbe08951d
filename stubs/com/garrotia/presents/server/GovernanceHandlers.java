// Stand-in for the server's governance services: the governance info of the caller's island.
package com.garrotia.presents.server;

import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.econ.data.GovernanceInfo;
import com.garrotia.yohoho.econ.data.GovernanceMarshaller;
import com.garrotia.yohoho.econ.data.GovernanceObject;
import com.garrotia.yohoho.island.data.IslandObject;

import java.util.HashMap;

public class GovernanceHandlers
{
    /** Registers the governance handlers with the server. */
    public static void init (final PresentsServer server)
    {
        final HashMap governances = new HashMap();
        // getGovernanceInfo (): the governance of the island whose zone the caller is in, its id
        // being the zone's; the world names no governor, flag, archipelago nor market
        PresentsServer.register(GovernanceMarshaller.class,
                                GovernanceMarshaller.GET_GOVERNANCE_INFO, (caller, args) -> {
            int zoneId = ((YoUserObject)caller).zoneId;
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
            ((GovernanceMarshaller.InfoMarshaller)args[0]).gotGovernanceInfo(info);
        });
    }
}
