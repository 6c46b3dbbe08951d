package com.garrotia.yohoho.money.client;

import com.garrotia.crowd.client.dl;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Two pirates on line in one program, each with his own window's directors: "/barter NAME"
 * typed in one's window asks that pirate's barter director for the barter, whichever window's
 * director registered the command last; a name not in the place is refused.
 */
public class BarterCommandTest
{
    @Test
    public void barterCommandActsInItsOwnWindow ()
        throws Exception
    {
        final a5 msgmgr = new a5("rsrc.i18n");
        UiFactory.clientGeneral = new UiFactory((YoMediaContext)Proxy.newProxyInstance(
            YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class },
            (proxy, method, args) -> msgmgr), "client.general", "general");
        final ArrayList asked = new ArrayList();
        YoClientContext wally = window(logonPirate("Wally"), asked);
        YoClientContext bob = window(logonPirate("Bob"), asked);
        assertEquals("success", ChatCommands.process(wally, null, "/barter Bob", false));
        assertEquals("success", ChatCommands.process(bob, null, "/barter Wally", false));
        assertEquals("[Wally asks Bob, Bob asks Wally]", asked.toString());
        assertEquals("m.target_not_in_room",
                     ChatCommands.process(wally, null, "/barter Nobody", false));
    }

    /** The context of a pirate's window on the island, with its own barter director. */
    protected YoClientContext window (final av client, final ArrayList asked)
        throws Exception
    {
        final dl occupants = new dl(null);
        occupants.a((PlaceObject)object(client, (Integer)move(client, 1, -1)[0]));
        final HashMap parts = new HashMap();
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class },
            (proxy, method, args) -> parts.get(method.getName()));
        parts.put("getClient", client);
        parts.put("getUserObject", client.i());
        parts.put("getOccupantDirector", occupants);
        parts.put("getMoneyDirector", new BarterDirector(ctx) {
            public void requestBarter (OccupantInfo info) {
                asked.add(client.getCredentials().getUsername() + " asks " + info.username);
            }
        });
        return ctx;
    }
}
