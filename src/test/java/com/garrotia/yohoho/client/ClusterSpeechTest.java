package com.garrotia.yohoho.client;

import com.samskivert.swing.event.CommandEvent;
import com.samskivert.util.Tuple;
import com.garrotia.crowd.chat.client.ChatDisplay;
import com.garrotia.crowd.chat.client.d3;
import com.garrotia.crowd.chat.data.ChatMessage;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.presents.client.av;
import com.garrotia.util.a5;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.spot.client.m4;
import com.garrotia.whirled.spot.data.Cluster;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.Point;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Two pirates on the island: speech out of a cluster is refused; once one clicks the other's
 * cluster (his scene controller's "ClusterClicked"), both stand in one cluster and hear it; a
 * shunned pirate is not heard, and is told why; one who walks off the cluster is out of it.
 */
public class ClusterSpeechTest
{
    @Test
    public void joiningAClusterLetsSpeechBeHeard ()
        throws Exception
    {
        final a5 msgmgr = new a5("rsrc.i18n");
        UiFactory.clientGeneral = new UiFactory((YoMediaContext)Proxy.newProxyInstance(
            YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class },
            (proxy, method, args) -> msgmgr), "client.general", "general");
        ArrayList wallyHeard = new ArrayList(), bobHeard = new ArrayList();
        av wclient = logonPirate("Wally");
        window(wclient, msgmgr, wallyHeard);
        YoClientContext bob = window(logonPirate("Bob"), msgmgr, bobHeard);
        assertEquals("m.no_cluster", ChatCommands.process(bob, null, "ahoy", false));

        YoIsoSceneController ctrl = new YoIsoSceneController();
        ctrl._yoctx = bob;
        ctrl._self = (YoUserObject)bob.getUserObject();
        Cluster near = new Cluster();
        near.clusterOid = wclient.i().getOid();
        assertTrue(ctrl.handleAction(
            new CommandEvent(this, "ClusterClicked", new Tuple(near, new Point()))));
        settle();
        assertEquals(((YoUserObject)wclient.i()).clusterOid, ctrl._self.clusterOid);

        assertEquals("success", ChatCommands.process(bob, null, "ahoy", false));
        settle();
        assertEquals("[Bob: ahoy]", wallyHeard.toString());
        assertEquals("[Bob: ahoy]", bobHeard.toString());

        // a shunned pirate's speech is refused, and he is told so
        ((YoUserObject)bob.getUserObject()).shunStamp = System.currentTimeMillis() + 60000L;
        ChatCommands.process(bob, null, "arr", false);
        settle();
        assertEquals("[Bob: ahoy]", wallyHeard.toString());
        assertEquals("[Bob: ahoy, You are shunned: no one hears you for now.]",
                     bobHeard.toString());

        // Bob walks to a tile off the cluster's spot: he is out of it, his speech refused again
        answer(l -> new SceneMarshaller().changeLocation(
                   (av)bob.getClient(), 1, new Location(2, 2, (byte)2), l));
        settle();
        assertEquals(0, ctrl._self.clusterOid);
        assertEquals("m.no_cluster", ChatCommands.process(bob, null, "ahoy", false));
    }

    /** The context of a pirate's window on the island, with its chat and spot directors. */
    protected YoClientContext window (av client, a5 msgmgr, final ArrayList heard)
        throws Exception
    {
        final HashMap parts = new HashMap();
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class },
            (proxy, method, args) -> parts.get(method.getName()));
        parts.put("getClient", client);
        parts.put("getUserObject", client.i());
        d3 chat = new d3(ctx, msgmgr, "client.general");
        chat.addChatDisplay(new ChatDisplay() {
            public void clear () {}
            public void displayMessage (ChatMessage msg) {
                heard.add((msg instanceof UserMessage) ?
                          ((UserMessage)msg).speaker + ": " + msg.message : msg.message);
            }
        });
        m4 spot = new m4(ctx, null, null);
        spot.a(chat);
        move(client, 1, -1);
        parts.put("getChatDirector", chat);
        parts.put("getSpotDirector", spot);
        return ctx;
    }
}
