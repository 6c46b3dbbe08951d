package com.garrotia.yohoho.flag.client;

import com.garrotia.parlor.game.GameController$6;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.client.av;
import com.garrotia.presents.net.Credentials;
import com.garrotia.presents.server.DObjectManager;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;

import java.awt.EventQueue;

import org.junit.Test;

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
        av client = new av(null, new GameController$6() {
            public void a (Runnable run) { EventQueue.invokeLater(run); }
        });
        client.a("localhost", 47624);
        client.a(new Credentials("Hank"));
        assertTrue(client.m());
        settle();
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
        final Object[] result = new Object[1];
        ((FlagService)client.b(FlagService.class)).getMatchingFlags(client, query, new b3$2() {
            public void requestProcessed (Object found) { result[0] = found; }
            public void requestFailed (String cause) { result[0] = cause; }
        });
        settle();
        return (FlagService.FlagWhoInfo[])result[0];
    }

    /** Lets the requests and answers queued on the event thread run. */
    protected void settle ()
        throws Exception
    {
        for (int ii = 0; ii < 10; ii++) {
            EventQueue.invokeAndWait(new Runnable() {
                public void run () {}
            });
        }
    }
}
