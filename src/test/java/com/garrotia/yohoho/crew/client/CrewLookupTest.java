/*
 * Dora logs on through a client whose ContextSupport holds a CrewDirector and notes info items.
 * The test then registers a hand-built crew and runs /cwho queries through ChatCommands.process.
 * Each answered query adds one item to cs.items, in order, and ContextSupport.texts collects the
 * strings shown in it.
 */
package com.garrotia.yohoho.crew.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.net.Credentials;
import com.garrotia.presents.server.DObjectManager;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;

import java.awt.Component;
import java.util.ArrayList;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * "/cwho" looks crews up by part of their name through the crew director, and the sidebar
 * shows each with its members on line; a query under three letters is refused.
 */
public class CrewLookupTest
{
    @Test
    public void findsCrewsByPartOfTheirName ()
        throws Exception
    {
        av client = client();
        client.a("localhost", 47624);
        ContextSupport cs = new ContextSupport(client);
        cs.parts.put("getCrewDirector", new CrewDirector(cs.ctx));
        logon(client, new Credentials("Dora"));
        cs.noteInfoItems();

        CrewObject crew = new CrewObject();
        crew.name = "Salty Dogs";
        crew.crewId = 12;
        CrewMemberInfo dora = new CrewMemberInfo("Dora", 1, (byte)3, 0, (byte)0);
        // Only Dora is marked on line, so the sidebar must list her and leave Ezra out.
        dora.online = true;
        crew.members.add(dora);
        crew.members.add(new CrewMemberInfo("Ezra", 2, (byte)1, 0, (byte)0));
        ((DObjectManager)client.g()).registerObject(crew);

        assertEquals("success", ChatCommands.process(cs.ctx, null, "/cwho salty", false));
        settle();
        // Item 0 belongs to the first query, "salty", which matches "Salty Dogs" when case is
        // ignored.
        ArrayList texts = ContextSupport.texts((Component)cs.items.get(0), new ArrayList());
        assertTrue(texts.contains("Salty Dogs"));
        assertTrue(texts.contains("Dora"));
        assertFalse(texts.contains("Ezra"));

        ChatCommands.process(cs.ctx, null, "/cwho krakens", false);
        settle();
        // Item 1 belongs to the "krakens" query, and that query must not turn up the crew.
        assertFalse(ContextSupport.texts((Component)cs.items.get(1), new ArrayList()).contains(
                        "Salty Dogs"));
        // "sa" is two letters, so the usage key comes back at once from process and no settle is
        // needed.
        assertEquals("m.usage_cwho", ChatCommands.process(cs.ctx, null, "/cwho sa", false));
    }
}
