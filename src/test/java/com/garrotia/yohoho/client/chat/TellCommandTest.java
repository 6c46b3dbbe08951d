/*
 * Two pirates each get a chat window of their own, built by window(), and Wally's window sends
 * tells through ChatCommands.process. Each window's display appends every message to its own list,
 * as "speaker: text" for a UserMessage and as the bare text otherwise. That lets the test compare
 * whole lists as strings. UiFactory.clientGeneral is replaced first with a factory whose media
 * context proxy answers every call with the one message manager that both windows share.
 */
package com.garrotia.yohoho.client.chat;

import com.garrotia.crowd.chat.client.ChatDisplay;
import com.garrotia.crowd.chat.client.d3;
import com.garrotia.crowd.chat.data.ChatMessage;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Two pirates on line in one program: "/tell NAME text" typed in one's window reaches the
 * other's chat as a tell from the first; a tell to a pirate not on line is refused.
 */
public class TellCommandTest
{
    @Test
    public void tellReachesTheOtherPirate ()
        throws Exception
    {
        final a5 msgmgr = new a5("rsrc.i18n");
        // The handler ignores which method was called and returns msgmgr every time, so any getter
        // on this media context yields the same object.
        UiFactory.clientGeneral = new UiFactory((YoMediaContext)Proxy.newProxyInstance(
            YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class },
            (proxy, method, args) -> msgmgr), "client.general", "general");
        ArrayList wallyHeard = new ArrayList(), bobHeard = new ArrayList();
        YoClientContext wally = window(logonPirate("Wally"), msgmgr, wallyHeard);
        window(logonPirate("Bob"), msgmgr, bobHeard);
        assertEquals("success", ChatCommands.process(wally, null, "/tell Bob ahoy there", false));
        settle();
        // Bob's list shows the tell as a UserMessage whose speaker is Wally.
        assertEquals("[Wally: ahoy there]", bobHeard.toString());
        ChatCommands.process(wally, null, "/tell Nobody ahoy", false);
        settle();
        // Wally's list holds his own tell without a speaker prefix, so it was not a UserMessage,
        // followed by the refusal text for the tell to "Nobody".
        assertEquals("[ahoy there, That pirate is not on line.]", wallyHeard.toString());
        // Bob received nothing from the refused tell.
        assertEquals(1, bobHeard.size());
    }

    /** The context of a pirate's window on the island, with its own chat director. */
    protected YoClientContext window (av client, a5 msgmgr, final ArrayList heard)
        throws Exception
    {
        // The proxy answers each method by looking up its name in this map, so any getter not put
        // here returns null.
        final HashMap parts = new HashMap();
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class },
            (proxy, method, args) -> parts.get(method.getName()));
        parts.put("getClient", client);
        parts.put("getUserObject", client.i());
        // The chat object is built before getChatDirector is put into the map, so during its
        // construction the context still answers that getter with null.
        d3 chat = new d3(ctx, msgmgr, "client.general");
        chat.addChatDisplay(new ChatDisplay() {
            public void clear () {}
            public void displayMessage (ChatMessage msg) {
                heard.add((msg instanceof UserMessage) ?
                          ((UserMessage)msg).speaker + ": " + msg.message : msg.message);
            }
        });
        // The place found through move and object() is handed to the chat object before the
        // context exposes it as the chat director.
        chat.a((PlaceObject)object(client, (Integer)move(client, 1, -1)[0]));
        parts.put("getChatDirector", chat);
        return ctx;
    }
}
