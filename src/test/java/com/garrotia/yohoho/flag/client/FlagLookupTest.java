package com.garrotia.yohoho.flag.client;

import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.presents.client.av;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.d6;
import com.garrotia.presents.server.DObjectManager;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.data.YoUserObject;

import java.awt.Component;
import java.util.ArrayList;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * "/fwho" looks flags up through the flag director by part of their name, and the sidebar shows
 * each with its crews and who of them is on line; a blank query lists every flag.
 */
public class FlagLookupTest
{
    @Test
    public void findsFlagsByPartOfTheirName ()
        throws Exception
    {
        av client = logon("Hank");
        ContextSupport cs = flagged(client);
        cs.noteInfoItems();
        DObjectManager omgr = (DObjectManager)client.g();
        omgr.registerObject(crew("Barnacles", 31, 7, "Kraken Alliance", "Hank"));
        omgr.registerObject(crew("Gulls", 32, 7, "Kraken Alliance", null));
        omgr.registerObject(crew("Loners", 33, 0, null, null));

        assertEquals("success", ChatCommands.process(cs.ctx, null, "/fwho kraken", false));
        settle();
        ArrayList texts = ContextSupport.texts((Component)cs.items.get(0), new ArrayList());
        assertTrue(texts.contains("Kraken Alliance"));
        assertTrue(texts.contains("Barnacles"));
        assertTrue(texts.contains("Gulls"));
        assertTrue(texts.contains("Hank"));
        assertFalse(texts.contains("Loners"));

        ChatCommands.process(cs.ctx, null, "/fwho armada", false);
        ChatCommands.process(cs.ctx, null, "/fwho", false);
        settle();
        assertFalse(ContextSupport.texts((Component)cs.items.get(1), new ArrayList()).contains(
                        "Kraken Alliance"));
        assertTrue(ContextSupport.texts((Component)cs.items.get(2), new ArrayList()).contains(
                        "Kraken Alliance"));
    }

    /**
     * Flag chat through the /fofficer, /royalty and /fbroadcast commands: an officer of a
     * flagged crew reaches the flag's officers, only its royalty may speak to royalty or
     * broadcast; the world's captain is royalty of the flag his crew flies, and a pirate of no
     * crew has no flag to speak to.
     */
    @Test
    public void flagChatReachesTheFlagsCrews ()
        throws Exception
    {
        av client = logon("Flint");
        ContextSupport cs = flagged(client);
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
        ChatCommands.process(cs.ctx, null, "/fofficer Hoist the colours", false);
        ChatCommands.process(cs.ctx, null, "/royalty Long live", false);
        settle();
        assertEquals("Hoist the colours", heard[0].message);
        assertEquals(6, heard[0].mode);
        assertTrue(cs.last().contains("m.access_denied"));

        flint.flagRank = 2;
        ChatCommands.process(cs.ctx, null, "/fbroadcast All crews", false);
        settle();
        assertEquals("All crews", heard[0].message);
        assertEquals(8, heard[0].mode);

        ContextSupport wally = flagged(logonPirate("Wally")), dora = flagged(logon("Dora"));
        ChatCommands.process(wally.ctx, null, "/fbroadcast Ahoy", false);
        ChatCommands.process(dora.ctx, null, "/fbroadcast Ahoy", false);
        settle();
        assertNull(wally.last());
        assertTrue(dora.last().contains("m.not_in_flag"));
    }

    /** The context of the logged on client, with its flag director. */
    protected static ContextSupport flagged (av client)
    {
        ContextSupport cs = new ContextSupport(client);
        FlagDirector flags = new FlagDirector(cs.ctx);
        flags.a(client);
        cs.parts.put("getFlagDirector", flags);
        return cs;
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
}
