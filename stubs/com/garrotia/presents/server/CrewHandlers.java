// Stand-in for the server's crew services: looking crews up among the crews in memory.
package com.garrotia.presents.server;

import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.crew.client.CrewService;
import com.garrotia.yohoho.crew.data.CrewMarshaller;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;

import java.util.ArrayList;
import java.util.Iterator;

public class CrewHandlers
{
    /** Registers the crew handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // getMatchingCrews (query): the crews whose name holds the query, with who is on line
        PresentsServer.register(CrewMarshaller.class, CrewMarshaller.GET_MATCHING_CREWS,
                                (caller, args) -> {
            String query = ((String)args[0]).trim().toLowerCase();
            ArrayList found = new ArrayList();
            Object[] objects;
            synchronized (server.omgr._objects) {
                objects = server.omgr._objects.values().toArray();
            }
            for (Object object : objects) {
                if (object instanceof CrewObject &&
                    ((CrewObject)object).name.toLowerCase().indexOf(query) != -1) {
                    found.add(whoInfo((CrewObject)object));
                }
            }
            ((ResultMarshaller)args[1]).requestProcessed(
                found.toArray(new CrewService.CrewWhoInfo[found.size()]));
        });
    }

    /** Describes the crew for a crew lookup. */
    protected static CrewService.CrewWhoInfo whoInfo (CrewObject crew)
    {
        CrewService.CrewWhoInfo info = new CrewService.CrewWhoInfo();
        info.name = crew.name;
        info.crewId = crew.crewId;
        info.membersOnline = new StreamableArrayList();
        for (Iterator iter = crew.members.entries(); iter.hasNext(); ) {
            CrewMemberInfo member = (CrewMemberInfo)iter.next();
            if (member.online) {
                info.membersOnline.add(member.username);
            }
        }
        return info;
    }
}
