package com.garrotia.yohoho.crew.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.DObjectManager;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Looks crews up the way the crew director does for "/cwho": by part of their name, with the
 * members who are on line.
 */
public class CrewLookupTest
{
    @Test
    public void findsCrewsByPartOfTheirName ()
        throws Exception
    {
        av client = logon("Dora");

        CrewObject crew = new CrewObject();
        crew.name = "Salty Dogs";
        crew.crewId = 12;
        CrewMemberInfo dora = new CrewMemberInfo("Dora", 1, (byte)3, 0, (byte)0);
        dora.online = true;
        crew.members.add(dora);
        crew.members.add(new CrewMemberInfo("Ezra", 2, (byte)1, 0, (byte)0));
        ((DObjectManager)client.g()).registerObject(crew);

        CrewService.CrewWhoInfo[] found = lookup(client, "salty");
        assertEquals(1, found.length);
        assertEquals("Salty Dogs", found[0].name);
        assertEquals(12, found[0].crewId);
        assertEquals(1, found[0].membersOnline.size());
        assertEquals("Dora", found[0].membersOnline.get(0));
        assertEquals(0, lookup(client, "krakens").length);
    }

    protected CrewService.CrewWhoInfo[] lookup (av client, String query)
        throws Exception
    {
        Object[] found = new Object[1];
        ((CrewService)client.b(CrewService.class)).getMatchingCrews(client, query, result(found));
        settle();
        return (CrewService.CrewWhoInfo[])found[0];
    }
}
