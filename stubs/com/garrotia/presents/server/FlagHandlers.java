// Stand-in for the server's flag services: looking flags up among the flags of the crews in memory.
package com.garrotia.presents.server;

import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.yohoho.crew.client.CrewService;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.flag.client.FlagService;
import com.garrotia.yohoho.flag.data.FlagMarshaller;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FlagHandlers
{
    /** Registers the flag handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // getMatchingFlags (fragment): the flags whose name holds the fragment (all for a blank
        // one), each with its crews and who of them is on line
        PresentsServer.register(FlagMarshaller.class, FlagMarshaller.GET_MATCHING_FLAGS,
                                (caller, args) -> {
            String query = ((String)args[0]).trim().toLowerCase();
            LinkedHashMap flags = new LinkedHashMap(), crews = new LinkedHashMap();
            Object[] objects;
            synchronized (server.omgr._objects) {
                objects = server.omgr._objects.values().toArray();
            }
            for (Object object : objects) {
                if (!(object instanceof CrewObject)) {
                    continue;
                }
                CrewObject crew = (CrewObject)object;
                if (crew.flagId <= 0 || crew.flag == null ||
                    crew.flag.toLowerCase().indexOf(query) == -1) {
                    continue;
                }
                Integer flagId = new Integer(crew.flagId);
                if (!flags.containsKey(flagId)) {
                    FlagService.FlagWhoInfo info = new FlagService.FlagWhoInfo();
                    info.name = crew.flag;
                    info.flagId = crew.flagId;
                    flags.put(flagId, info);
                    crews.put(flagId, new ArrayList());
                }
                ((ArrayList)crews.get(flagId)).add(CrewHandlers.whoInfo(crew));
            }
            for (Object flagId : flags.keySet()) {
                ArrayList members = (ArrayList)crews.get(flagId);
                ((FlagService.FlagWhoInfo)flags.get(flagId)).crewWhoInfo =
                    (CrewService.CrewWhoInfo[])members.toArray(
                        new CrewService.CrewWhoInfo[members.size()]);
            }
            ((ResultMarshaller)args[1]).requestProcessed(
                flags.values().toArray(new FlagService.FlagWhoInfo[flags.size()]));
        });
    }
}
