/*
 * crewTab builds a whole client context by hand and returns the CrewPanel built in it. One
 * InvocationHandler backs both the YoClientContext and the YoMediaContext passed to
 * UiFactory.init. It answers getClient, getDObjectManager and getUserObject from the client on
 * every call and looks up any other getter by name in a map. The panel is created before logon, so
 * whatever it shows comes from the logon and choosePirate that follow. The test then checks the
 * panel's _crew, _controls and _createHelp visibility, and roster walks the component tree to find
 * the member list.
 */
package com.garrotia.yohoho.crew.client;

import com.samskivert.servlet.user.qt;
import com.garrotia.crowd.chat.client.d3;
import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.miso.tile.bw;
import com.garrotia.presents.client.av;
import com.garrotia.resource.a0;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.YoClient;
import com.garrotia.yohoho.data.PresenceEntry;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.swing.ListModel;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The crew tab is filled when the pirate is chosen, not at logon (the user is no pirate yet):
 * Wally's crew lists him, and Bob, in no crew, is told what founding one takes.
 */
public class CrewPanelTest
{
    @Test
    public void crewListedOnceThePirateIsChosen ()
        throws Exception
    {
        // Wally is a crew member, so the crew entry shows while the controls stay hidden, and his
        // roster holds exactly one entry, his own.
        CrewPanel wally = crewTab("Wally");
        assertTrue(wally._crew.isVisible());
        ListModel roster = roster(wally._crew);
        assertEquals(1, roster.getSize());
        assertEquals("Wally", ((PresenceEntry)roster.getElementAt(0)).username);
        assertFalse(wally._controls.isVisible());

        // Bob, in no crew, gets the reverse: the crew entry is hidden and the controls and create
        // help are shown.
        CrewPanel bob = crewTab("Bob");
        assertFalse(bob._crew.isVisible());
        assertTrue(bob._controls.isVisible());
        assertTrue(bob._createHelp.isVisible());
    }

    /** The crew tab of a client that logs on and then chooses the pirate, as the client does. */
    protected CrewPanel crewTab (String name)
        throws Exception
    {
        final av client = client();
        YoClient.configureClient(client, null);
        final HashMap parts = new HashMap();
        // These three getters are answered on each call instead of being stored in the map, so
        // they follow the client through logon and choosing.
        InvocationHandler getter = (proxy, method, args) -> {
            String part = method.getName();
            return part.equals("getClient") ? client :
                part.equals("getDObjectManager") ? client.g() :
                part.equals("getUserObject") ? client.i() : parts.get(part);
        };
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class }, getter);
        a9 images = new a9(null, null);
        parts.put("getMessageManager", new a5("rsrc.i18n"));
        // The font manager slot holds the same object as the message manager.
        parts.put("getFontManager", parts.get("getMessageManager"));
        parts.put("getImageManager", images);
        parts.put("getIconManager",
                  new kk(new bw(new a0("rsrc"), images), "rsrc/config/yohoho/iconmgr.properties"));
        UiFactory.init((YoMediaContext)Proxy.newProxyInstance(
            YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class }, getter));
        // The chat and crew directors must be in the map before CrewPanel is built, since the
        // panel takes the context at construction.
        parts.put("getChatDirector", new d3(ctx, (a5)parts.get("getMessageManager"), "chat"));
        parts.put("getCrewDirector", new CrewDirector(ctx));
        CrewPanel panel = new CrewPanel(ctx);

        logon(client, YoClient.createCredentials(name, qt.a(name, "secret")));
        ((PirateService)client.b(PirateService.class)).choosePirate(
            client, name, new PirateServiceChooseListener() {
            public void chosePirate (String pirate, SessionBootstrap boot) {}
            public void requestFailed (String reason) { fail(reason); }
        });
        // settle() lets the choose reply arrive and fill the panel before it is returned; a
        // refused choose fails the test through the listener.
        settle();
        return panel;
    }

    /** The member list of the crew entry. */
    protected ListModel roster (Container panel)
    {
        // The search is depth-first and returns the first member-list model found. The list-panel
        // check comes before the Container check, so a match is returned rather than searched
        // inside.
        for (Component comp : panel.getComponents()) {
            if (comp instanceof CrewMemberListPanel) {
                return ((CrewMemberListPanel)comp).getModel();
            } else if (comp instanceof Container) {
                ListModel model = roster((Container)comp);
                if (model != null) {
                    return model;
                }
            }
        }
        // null means no member list exists anywhere under the panel, and the caller's getSize()
        // would then throw.
        return null;
    }
}
