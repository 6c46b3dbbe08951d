package com.garrotia.yohoho;

import com.samskivert.servlet.user.qt;
import com.garrotia.parlor.game.GameController$6;
import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.client.c4;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.net.Credentials;
import com.garrotia.presents.server.DObjectManager;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.media.sound.bj;
import com.garrotia.miso.tile.bw;
import com.garrotia.resource.a0;
import com.garrotia.util.a5;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.client.YoClient;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.util.YoClientContext;

import com.garrotia.cast.bundle.arb;
import com.garrotia.cast.ja;
import com.garrotia.crowd.chat.client.d3;
import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.media.sound.bj;
import com.garrotia.miso.tile.bw;
import com.garrotia.resource.a0;
import com.garrotia.util.a5;
import com.garrotia.whirled.zone.client.sh;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import static org.junit.Assert.*;

/**
 * What the tests of the client's services share: clients logged on to the in-process server,
 * requests sent and their answers awaited on the event thread.
 */
public class ServerTestSupport
{
    /** A request to the server, sent with the listener that takes the answer. */
    public interface Request
    {
        void send (InvocationService.ResultListener listener);
    }

    /** A client whose run queue is the event thread. */
    public static av client ()
    {
        return new av(null, new GameController$6() {
            public void a (Runnable run) { EventQueue.invokeLater(run); }
        });
    }

    /** Logs a pirate on to the in-process server. */
    public static av logon (String name)
        throws Exception
    {
        av client = client();
        client.a("localhost", 47624);
        return logon(client, new Credentials(name));
    }

    /** Logs the client on with the credentials; fails on a refusal. */
    public static av logon (av client, Credentials creds)
        throws Exception
    {
        client.a(creds);
        client.a(new c4() {
            public void clientFailedToLogon (Client c, Exception cause) { fail(cause.toString()); }
        });
        assertTrue(client.m());
        settle();
        return client;
    }

    /**
     * Logs on the way the logon panel does (credentials made by the client configured for the
     * ocean) and chooses the pirate the way the main controller does.
     */
    public static av logonPirate (String name)
        throws Exception
    {
        av client = client();
        YoClient.configureClient(client, null);
        logon(client, YoClient.createCredentials(name, qt.a(name, "secret")));
        ((PirateService)client.b(PirateService.class)).choosePirate(
            client, name, new PirateServiceChooseListener() {
            public void chosePirate (String pirate, SessionBootstrap boot) {}
            public void requestFailed (String reason) { fail(reason); }
        });
        settle();
        return client;
    }

    /** Sends the request and returns what the server answers; fails on a refusal. */
    public static Object answer (Request request)
        throws Exception
    {
        final Object[] answer = new Object[1];
        request.send(new InvocationService.ResultListener() {
            public void requestProcessed (Object result) { answer[0] = result; }
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        assertNotNull(answer[0]);
        return answer[0];
    }

    /**
     * Moves the pirate to the scene (portal -1) or through the scene's portal, the way the scene
     * and spot directors do; returns the answer (place oid, config, model, zone).
     */
    public static Object[] move (final av client, final int sceneId, final int portalId)
        throws Exception
    {
        return (Object[])answer(l -> {
            if (portalId == -1) {
                new SceneMarshaller().moveTo(client, sceneId, -1, l);
            } else {
                new SceneMarshaller().traversePortal(client, sceneId, portalId, -1, l);
            }
        });
    }

    /**
     * Moves the pirate to the island and through the building's door (its portal there has
     * the building scene's id), the way the scene director does; returns the scene's object.
     */
    public static RefinerySceneObject enter (av client, int sceneId)
        throws Exception
    {
        move(client, 1, -1);
        return (RefinerySceneObject)object(client, (Integer)move(client, 1, sceneId)[0]);
    }

    /** The object of the in-process server's object manager. */
    public static Object object (av client, int oid)
    {
        return ((DObjectManager)client.g()).getObject(oid);
    }

    /** Subscribes to the object and returns it. */
    public static DObject subscribe (av client, int oid)
        throws Exception
    {
        final DObject[] object = new DObject[1];
        client.g().a(oid, new dn() {
            public void objectAvailable (DObject obj) { object[0] = obj; }
            public void requestFailed (int oid, cq cause) { fail(cause.toString()); }
        });
        settle();
        return object[0];
    }

    /** A listener that puts "ok" or the failure in the first slot of the array. */
    public static b3$1 confirm (final String[] result)
    {
        return new b3$1() {
            public void requestProcessed () { result[0] = "ok"; }
            public void requestFailed (String cause) { result[0] = cause; }
        };
    }

    /** A listener that puts the result or the failure in the first slot of the array. */
    public static b3$2 result (final Object[] result)
    {
        return new b3$2() {
            public void requestProcessed (Object answer) { result[0] = answer; }
            public void requestFailed (String cause) { result[0] = cause; }
        };
    }

    /**
     * A client context for the logged on client whose getters answer the given parts (by method
     * name), first filled with the managers and directors the client makes as it makes them.
     */
    public static YoClientContext context (av client, final HashMap parts)
    {
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class },
            (proxy, method, args) -> (args == null) ? parts.get(method.getName()) : null);
        a0 rmgr = new a0("rsrc");
        a9 images = new a9(rmgr, null);
        bw tiles = new bw(rmgr, images);
        arb crepo = new arb(rmgr, images, "components");
        a5 msgs = new a5("rsrc.i18n");
        parts.put("getClient", client);
        parts.put("a", client);
        parts.put("getDObjectManager", client.g());
        parts.put("getUserObject", client.i());
        parts.put("getUsername", ((YoUserObject)client.i()).username);
        parts.put("getMessageManager", msgs);
        parts.put("j", msgs);
        parts.put("getFontManager", msgs);
        parts.put("getResourceManager", rmgr);
        parts.put("getImageManager", images);
        parts.put("getTileManager", tiles);
        parts.put("getIconManager", new kk(tiles, "rsrc/config/yohoho/iconmgr.properties"));
        parts.put("getSoundManager", new bj(rmgr, "general", null));
        parts.put("getColorPository", ColorPository.loadColorPository(rmgr));
        parts.put("getComponentRepository", crepo);
        parts.put("getCastService", new ja(images, crepo));
        parts.put("getChatDirector", new d3(ctx, msgs, "client.general"));
        parts.put("getPuzzleDirector", new PuzzleDirector(ctx));
        parts.put("getZoneDirector", new sh(ctx, null));
        UiFactory.init(ctx);
        return ctx;
    }

    /** Lays out the container and all it holds, as a window showing it would. */
    public static void layOut (Container cont)
    {
        cont.doLayout();
        for (Component child : cont.getComponents()) {
            if (child instanceof Container) {
                layOut((Container)child);
            }
        }
    }

    /** Lets the requests and answers queued on the event thread run. */
    public static void settle ()
        throws Exception
    {
        for (int ii = 0; ii < 10; ii++) {
            EventQueue.invokeAndWait(new Runnable() {
                public void run () {}
            });
        }
    }
}
