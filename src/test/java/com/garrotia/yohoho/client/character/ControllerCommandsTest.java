/*
 * Exercises YoController and CharacterMenuManager against a proxy client context whose parts live
 * in a HashMap keyed by getter name. context() fills that map with directors, an icon stub and an
 * NPPirateDelegate whose showChallengeDialog only records its arguments. The proxy answers
 * unlisted methods from the same map, and showMessage writes into it. Tests therefore read back by
 * key what the controller tried to show. Each test fires a CommandEvent at the controller and
 * checks menus, messages or recorded dialogs.
 */
package com.garrotia.yohoho.client.character;

import com.samskivert.swing.event.CommandEvent;
import com.garrotia.crowd.client.d9;
import com.garrotia.crowd.client.dl;
import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.presents.client.av;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.PirateClient;
import com.garrotia.yohoho.client.YoController;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.npp.client.NPPirateDelegate;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.data.NPPOccupantInfo;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.util.YoClientContext;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The main controller's commands: a pirate's menu, as the controller registers it, offers
 * another pirate the directors' actions (info, matey invitation, barter, challenge) and oneself
 * one's info; picking the matey invitation asks the other pirate. A non-player pirate's
 * challenge opens its dialog. The logon panel's account help opens with no world view.
 */
public class ControllerCommandsTest
{
    @Test
    public void menuOffersActionsAndInvitesMatey ()
        throws Exception
    {
        av mona = logonPirate("Mona");
        av matt = logon("Matt");
        HashMap parts = context(mona);
        YoClientContext ctx = (YoClientContext)parts.get("ctx");
        CharacterMenuManager cmenu = (CharacterMenuManager)parts.get("getSpotSceneDirector");
        YoController ctrl = (YoController)parts.get("getController");

        YoOccupantInfo other = new YoOccupantInfo(), self = new YoOccupantInfo();
        other.username = "Matt";
        other.bodyOid = new Integer(matt.i().getOid());
        self.username = "Mona";
        self.bodyOid = new Integer(mona.i().getOid());
        // Both occupants pass through cmenu.a before their menus are read by body oid.
        cmenu.a(null, other);
        cmenu.a(null, self);
        for (String cmd : new String[] {
                 "pirate_info", "invite_matey", "barter", "challenge", "offer_job",
                 "invite_crew" }) {
            // removeMenuItem returns true only for an item that is present, so every listed action
            // must be on Matt's menu.
            assertTrue(cmd, cmenu.getMenu(other.getBodyOid()).removeMenuItem(cmd));
        }
        // One's own menu has pirate_info but no barter.
        assertTrue(cmenu.getMenu(self.getBodyOid()).removeMenuItem("pirate_info"));
        assertFalse(cmenu.getMenu(self.getBodyOid()).removeMenuItem("barter"));

        // The event's argument is the other occupant. After settle the proxy has recorded the
        // showMessage text, the key with Matt's name appended.
        assertTrue(ctrl.handleAction(new CommandEvent(new JLabel(), "invite_matey", other)));
        settle();
        assertEquals("m.invited_matey|~Matt", parts.get("showMessage"));
    }

    @Test
    public void nonPlayerPirateChallengeOpensItsDialog ()
        throws Exception
    {
        HashMap parts = context(logonPirate("Nell"));
        YoController ctrl = (YoController)parts.get("getController");
        NPPOccupantInfo npp = new NPPOccupantInfo();
        npp.bodyOid = new Integer(77);
        assertTrue(ctrl.handleAction(new CommandEvent(new JLabel(), NPPActions.CHALLENGE.name, npp)));
        Object[] shown = (Object[])parts.get("showChallengeDialog");
        // The NPP's oid 77 passes through unchanged, and two puzzle configs come with it.
        assertEquals(new Integer(77), shown[0]);
        assertEquals(2, ((PuzzleConfig[])shown[1]).length);
    }

    @Test
    public void accountHelpShowsWithNoWorldView ()
        throws Exception
    {
        // The client here comes straight from client() with no logon. The controller must still
        // report that it handled show_url.
        YoController ctrl = (YoController)context(client()).get("getController");
        assertTrue(ctrl.handleAction(new CommandEvent(
            new JLabel(), "show_url", "http://www.game.example/register/")));
    }

    /** A client context with the directors the menus use; the map holds them by getter. */
    protected static HashMap context (final av client)
    {
        final HashMap parts = new HashMap();
        final YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class },
            (proxy, method, args) -> {
                String name = method.getName();
                // Both getClient and the no-argument a answer the client.
                if (name.equals("getClient") || name.equals("a") && args == null) {
                    return client;
                } else if (name.equals("getUserObject")) {
                    return client.i();
                } else if (name.equals("showMessage")) {
                    parts.put(name, String.valueOf(args[1]));
                    return null;
                }
                // The short names j, c and d are mapped to getter keys so that they reach the
                // stored managers. Any other name is looked up as it is and answers null when
                // absent.
                return parts.get(name.equals("j") ? "getMessageManager" :
                                 name.equals("c") ? "getLocationDirector" :
                                 name.equals("d") ? "getOccupantDirector" : name);
            });
        // The proxy itself is stored too, so tests can take it from the map.
        parts.put("ctx", ctx);
        parts.put("getMessageManager", new a5("rsrc.i18n"));
        parts.put("getLocationDirector", new d9(ctx));
        parts.put("getOccupantDirector", new dl(ctx));
        parts.put("getImageManager", new a9(null, null));
        // This icon manager answers null for every a(set, index) call.
        parts.put("getIconManager", new kk(null, "none") {
            public Icon a (String set, int index) { return null; }
        });
        // Each part is built with the proxy, which reads the map at call time. A part built early
        // therefore still sees the entries added after it.
        parts.put("getBgmDirector", new PirateClient(ctx));
        parts.put("getPuzzleDirector", new PuzzleDirector(ctx));
        parts.put("getNppDirector", new NPPirateDelegate(ctx) {
            public void showChallengeDialog (Integer nppOid, PuzzleConfig[] configs) {
                parts.put("showChallengeDialog", new Object[] { nppOid, configs });
            }
        });
        parts.put("getSpotSceneDirector", new CharacterMenuManager(ctx));
        parts.put("getController", new YoController(ctx, null));
        return parts;
    }
}
