// Stand-in for the server's flag services: looking flags up among the crews in memory, and flag chat.
package com.garrotia.presents.server;

import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.yohoho.crew.client.CrewService;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.flag.client.FlagService;
import com.garrotia.yohoho.flag.data.FlagMarshaller;

import java.util.ArrayList;
import java.util.Iterator;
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

        // sendRoyaltyChat, sendFlagOfficerChat, sendFlagBroadcast (message): from the flag's
        // royalty (flag rank 2 and up) to its royalty, from a crew officer (rank 3 and up) to
        // the officers of the flag's crews, from its royalty to all its crews' pirates on line;
        // each in its crew's chat, in its ChatModes mode (7, 6, 8)
        chat(server, FlagMarshaller.SEND_ROYALTY_CHAT, 7, 2, 0, 2, 0);
        chat(server, FlagMarshaller.SEND_FLAG_OFFICER_CHAT, 6, 0, 3, 0, 3);
        chat(server, FlagMarshaller.SEND_FLAG_BROADCAST, 8, 2, 0, 0, 0);
    }

    /** Registers a flag chat: who may send it and who hears it, by flag rank and crew rank. */
    protected static void chat (final PresentsServer server, int method, final int mode,
                                final int sendFlagRank, final int sendRank,
                                final int hearFlagRank, final int hearRank)
    {
        PresentsServer.register(FlagMarshaller.class, method, (caller, args) -> {
            YoUserObject user = (YoUserObject)caller;
            CrewObject own = null;
            ArrayList crews = new ArrayList();
            Object[] objects;
            synchronized (server.omgr._objects) {
                objects = server.omgr._objects.values().toArray();
            }
            for (Object object : objects) {
                if (object instanceof CrewObject && ((CrewObject)object).crewId == user.crewId) {
                    own = (CrewObject)object;
                }
            }
            if (own == null || own.flagId <= 0) {
                throw new InvocationException("m.not_in_flag");
            }
            if (user.flagRank < sendFlagRank || user.rank < sendRank) {
                throw new InvocationException("m.access_denied");
            }
            for (Object object : objects) {
                if (!(object instanceof CrewObject) || ((CrewObject)object).flagId != own.flagId) {
                    continue;
                }
                for (Iterator iter = CrewHandlers.online(server, (CrewObject)object).iterator();
                     iter.hasNext(); ) {
                    YoUserObject hearer = (YoUserObject)iter.next();
                    if (hearer.flagRank >= hearFlagRank && hearer.rank >= hearRank) {
                        UserMessage msg = new UserMessage(
                            user.username, (String)args[0], (byte)mode);
                        msg.localtype = "crewChat";
                        hearer.postMessage(PlaceObject.CHAT_NOTIFICATION, new Object[] { msg });
                    }
                }
            }
        });
    }
}
