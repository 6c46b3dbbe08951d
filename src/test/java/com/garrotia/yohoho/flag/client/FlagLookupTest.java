package com.garrotia.yohoho.flag.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.presents.client.av;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.d6;
import com.garrotia.presents.server.DObjectManager;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.YoUserObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Looks flags up the way the flag director does for "/fwho": by part of their name, each with
 * its crews and who of them is on line; a blank query lists every flag.
 */
public class FlagLookupTest
{
    @Test
    public void findsFlagsByPartOfTheirName ()
        throws Exception
    {
        av client = logon("Hank");
        DObjectManager omgr = (DObjectManager)client.g();
        omgr.registerObject(crew("Barnacles", 31, 7, "Kraken Alliance", "Hank"));
        omgr.registerObject(crew("Gulls", 32, 7, "Kraken Alliance", null));
        omgr.registerObject(crew("Loners", 33, 0, null, null));

        FlagService.FlagWhoInfo[] found = lookup(client, "kraken");
        assertEquals(1, found.length);
        assertEquals("Kraken Alliance", found[0].name);
        assertEquals(7, found[0].flagId);
        assertEquals(2, found[0].crewWhoInfo.length);
        int hanks = found[0].crewWhoInfo[0].name.equals("Barnacles") ? 0 : 1;
        assertEquals("Barnacles", found[0].crewWhoInfo[hanks].name);
        assertEquals("Hank", found[0].crewWhoInfo[hanks].membersOnline.get(0));
        assertEquals(0, found[0].crewWhoInfo[1 - hanks].membersOnline.size());
        assertEquals(0, lookup(client, "armada").length);
        assertTrue(lookup(client, "").length >= 1);
    }

    /**
     * Flag chat as the /fofficer, /royalty and /fbroadcast commands send it: an officer of a
     * flagged crew reaches the flag's officers, only its royalty may speak to royalty or
     * broadcast; the world's captain is royalty of the flag his crew flies, and a pirate of no
     * crew has no flag to speak to.
     */
    @Test
    public void flagChatReachesTheFlagsCrews ()
        throws Exception
    {
        av client = logon("Flint");
        YoUserObject flint = (YoUserObject)client.i();
        ((DObjectManager)client.g()).registerObject(crew("Corsairs", 51, 9, "Red Flag", null));
        flint.crewId = 51;
        flint.rank = 3;
        final UserMessage[] heard = new UserMessage[1];
        flint.addListener(new d6() {
            public void messageReceived (MessageEvent event) {
                heard[0] = (UserMessage)event.getArgs()[0];
            }
        });
        final String[] failed = new String[1];
        AdminMarshaller$1 reporter = new AdminMarshaller$1() {
            public void requestFailed (String cause) { failed[0] = cause; }
        };
        FlagService fsvc = (FlagService)client.b(FlagService.class);
        fsvc.sendFlagOfficerChat(client, "Hoist the colours", reporter);
        fsvc.sendRoyaltyChat(client, "Long live", reporter);
        settle();
        assertEquals("Hoist the colours", heard[0].message);
        assertEquals(6, heard[0].mode);
        assertEquals("m.access_denied", failed[0]);

        flint.flagRank = 2;
        fsvc.sendFlagBroadcast(client, "All crews", reporter);
        settle();
        assertEquals("All crews", heard[0].message);
        assertEquals(8, heard[0].mode);

        av wally = logonPirate("Wally"), dora = logon("Dora");
        failed[0] = null;
        fsvc.sendFlagBroadcast(wally, "Ahoy", reporter);
        settle();
        assertNull(failed[0]);
        fsvc.sendFlagBroadcast(dora, "Ahoy", reporter);
        settle();
        assertEquals("m.not_in_flag", failed[0]);
    }

    protected CrewObject crew (String name, int crewId, int flagId, String flag, String online)
    {
        CrewObject crew = new CrewObject();
        crew.name = name;
        crew.crewId = crewId;
        crew.flagId = flagId;
        crew.flag = flag;
        if (online != null) {
            CrewMemberInfo member = new CrewMemberInfo(online, 1, (byte)3, 0, (byte)0);
            member.online = true;
            crew.members.add(member);
        }
        return crew;
    }

    protected FlagService.FlagWhoInfo[] lookup (av client, String query)
        throws Exception
    {
        Object[] found = new Object[1];
        ((FlagService)client.b(FlagService.class)).getMatchingFlags(client, query, result(found));
        settle();
        return (FlagService.FlagWhoInfo[])found[0];
    }
}
