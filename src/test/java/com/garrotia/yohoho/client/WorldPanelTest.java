/*
 * Checks how WorldPanel and the sidebar pieces it hosts react to panels, tabs and chat-entry
 * controls. A class-level setup gives UiFactory a proxy media context, and each test builds a
 * proxy client context through context(). Every call to context() also replaces the shared _world
 * with a fresh NotingWorld. NotingWorld records popPanel and addInfoItem calls in lists instead of
 * acting on them, so a test can assert on what a panel asked the world to show or take down.
 * press() fires a button's listeners directly, and button() finds a button by its action command.
 */
package com.garrotia.yohoho.client;

import com.garrotia.media.image.a9;
import com.garrotia.miso.tile.bw;
import com.garrotia.presents.client.av;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.client.chat.ChatEntry;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.client.MoneyReportPanel;
import com.garrotia.yohoho.sea.client.SeaService;
import com.garrotia.yohoho.sea.client.VesselWhoPanel;
import com.garrotia.yohoho.swing.SidebarTabPanel;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * What the world panel shows and takes down for the sidebar's jobs: the money report's OK
 * closes the report, a vessel lookup's answer shows in the sidebar, the vessel panel leaves
 * the sidebar off a vessel, and the chat entry's history button shows or hides the history.
 */
public class WorldPanelTest
{
    @BeforeClass
    public static void setUpFactories ()
    {
        // Runs once for the class. getFontManager answers this bundle, getImageManager and
        // getTileManager answer the managers built here, and every other method answers null.
        final a5 msgs = new a5("rsrc.i18n");
        final a9 images = new a9(null, null);
        // The tile manager is built over the same image manager that the context hands out.
        final bw tiles = new bw(null, images);
        UiFactory.init((YoMediaContext)Proxy.newProxyInstance(
            YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class },
            (proxy, method, args) -> method.getName().equals("getFontManager") ? msgs :
                method.getName().equals("getImageManager") ? images :
                method.getName().equals("getTileManager") ? tiles : null));
    }

    @Test
    public void moneyReportOkClosesTheReport ()
        throws Exception
    {
        // The report's context has the NotingWorld as its world panel, so pressing OK is recorded
        // in _world.popped instead of closing anything.
        MoneyReportPanel report = new MoneyReportPanel(context(logonPirate("Rita")));
        press(button(report, "ok"));
        assertEquals(report, _world.popped.get(0));
    }

    @Test
    public void vesselLookupShowsInTheSidebar ()
        throws Exception
    {
        SeaService.VesselWhoInfo info = new SeaService.VesselWhoInfo();
        info.name = "Sloop";
        // The assertion checks that constructing the panel by itself adds it to the world's
        // sidebar items.
        VesselWhoPanel panel = new VesselWhoPanel(
            context(null), "Sloop", new SeaService.VesselWhoInfo[] { info });
        assertEquals(panel, _world.items.get(0));
    }

    @Test
    public void vesselPanelLeavesTheSidebarOffAVessel ()
        throws Exception
    {
        av vic = logonPirate("Vic");
        YoClientContext ctx = context(vic);
        // A real SidebarTabPanel replaces the world's tabs, so the vessel tab can be set and
        // selected before the zone update.
        _world.sidebarTabs = new SidebarTabPanel(ctx);
        JPanel vessel = new JPanel();
        _world.sidebarTabs.setTabPanel(6, vessel);
        _world.sidebarTabs.selectTab(6);
        // on the island
        ((YoUserObject)vic.i()).zoneId = 16777217;
        _world.updateForZone();
        // After updateForZone the vessel panel has been detached from the component tree, so it
        // has no parent.
        assertNull(vessel.getParent());
    }

    @Test
    public void historyButtonShowsOrHidesTheHistory ()
    {
        ChatEntry entry = new ChatEntry(context(null));
        // The mode starts at 0, so the two presses show the toggle going 0, then 1, then back to
        // 0.
        ClientConfig.setChatHistory(0);
        press(entry.getHistoryButton());
        assertEquals(1, ClientConfig.getChatHistoryMode());
        press(entry.getHistoryButton());
        assertEquals(0, ClientConfig.getChatHistoryMode());
    }

    @Test
    public void upInANewEntryShowsTheNewestCommand ()
    {
        ChatCommands.rememberTell("Bob");
        // The text field is the entry's child at index 2. Every key listener on it gets the VK_UP
        // press, which recalls the remembered tell with a trailing space ready for the message.
        JTextField field = (JTextField)new ChatEntry(context(null)).getComponent(2);
        for (KeyListener listener : field.getKeyListeners()) {
            listener.keyPressed(new KeyEvent(
                field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        }
        assertEquals("/tell Bob ", field.getText());
    }

    /** A world panel that notes what is popped and what is added to the sidebar's items. */
    protected static class NotingWorld extends WorldPanel
    {
        /**
         * Calls are kept in order. Tests read index 0 because context() makes a new world each
         * time.
         */
        public ArrayList popped = new ArrayList(), items = new ArrayList();

        public NotingWorld (YoClientContext ctx) {
            super(ctx);
        }

        /**
         * These overrides only record, without calling the superclass, so the world panel itself
         * does nothing with these panels.
         */
        public void popPanel (JComponent panel) {
            popped.add(panel);
        }

        public void addInfoItem (AttentionPanel item) {
            items.add(item);
        }
    }

    /** Presses the button as its click would (its look's click sound left out). */
    protected static void press (AbstractButton button)
    {
        for (ActionListener listener : button.getActionListeners()) {
            // Listeners from the look-and-feel package are skipped by class-name prefix. Each
            // remaining listener gets an ActionEvent carrying the button's own action command, as
            // a real click would send.
            if (listener.getClass().getName().startsWith("com.garrotia.yohoho.swing.plaf")) {
                continue;
            }
            listener.actionPerformed(new ActionEvent(button, 0, button.getActionCommand()));
        }
    }

    protected static AbstractButton button (Container box, String command)
    {
        // Same depth-first search as a container's first matching button: it returns null when no
        // button has that command.
        for (Component comp : box.getComponents()) {
            if (comp instanceof AbstractButton &&
                command.equals(((AbstractButton)comp).getActionCommand())) {
                return (AbstractButton)comp;
            } else if (comp instanceof Container && button((Container)comp, command) != null) {
                return button((Container)comp, command);
            }
        }
        return null;
    }

    /** A client context whose world panel is a new noting one. */
    protected static YoClientContext context (final av client)
    {
        final YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class },
            (proxy, method, args) -> {
                String name = method.getName();
                // The method a with no arguments answers the client, the same as getClient. A call
                // to a with arguments, like any unlisted method, answers null.
                return (name.equals("getClient") || name.equals("a") && args == null) ? client :
                    name.equals("getUserObject") ? client.i() :
                    name.equals("getWorldPanel") ? _world :
                    name.equals("getMessageManager") ? _msgs : null;
            });
        // The proxy reads the static _world at call time. So every context, including those made
        // earlier, sees the newest NotingWorld.
        _world = new NotingWorld(ctx);
        return ctx;
    }

    protected static NotingWorld _world;
    /**
     * One message bundle shared by every context, handed out for getMessageManager.
     */
    protected static a5 _msgs = new a5("rsrc.i18n");
}
