/*
 * Exercises the tailor's rack and try-on panel and the shipyard's map dialog as Swing components
 * built on proxy contexts, with each client logged on to the server. The proxy client context
 * answers only the accessors these panels need and keeps the last chat message in _said. Both
 * tests read _said to see what the player was told. Factories are set up once for the class before
 * any panel is built.
 */
package com.garrotia.yohoho.bldg.tailor.client;

import com.garrotia.cast.bundle.arb;
import com.garrotia.cast.h0;
import com.garrotia.crowd.chat.client.d3;
import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.presents.client.av;
import com.garrotia.resource.a0;
import com.garrotia.util.a5;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.attire.client.AttireManager;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.bldg.shipyard.client.BuyMapDialog;
import com.garrotia.yohoho.bldg.shipyard.data.ShipyardObject;
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.client.ItemRenderer;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.lang.reflect.Proxy;

import javax.swing.AbstractButton;
import javax.swing.Icon;

import org.junit.BeforeClass;
import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The world's tailor shows its rack of articles beside the try-on panel: a customer drops an
 * article on it and buys it, and the rack loses it. The world's shipyard lists its maps, and
 * buying one puts it in the inventory.
 */
public class RackTest
{
    /**
     * Runs once before any test: UiFactory gets a proxy media context whose getFontManager returns
     * the object built from rsrc.i18n and whose getImageManager returns a fresh image object;
     * every other method answers null.
     */
    @BeforeClass
    public static void setUpFactories ()
    {
        final a5 msgs = new a5("rsrc.i18n");
        final a9 images = new a9(null, null);
        UiFactory.init((YoMediaContext)Proxy.newProxyInstance(
            YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class },
            (proxy, method, args) -> method.getName().equals("getFontManager") ? msgs :
                method.getName().equals("getImageManager") ? images : null));
    }

    @Test
    public void articleOnTheRackIsPickedAndBought ()
        throws Exception
    {
        // Cleared because the holder is static and shared with the other test.
        _said[0] = null;
        av tess = logonPirate("Tess");
        YoUserObject user = (YoUserObject)tess.i();
        // 25 is less than the coat's price of 30 but covers the bonnet; the 5 left at the end puts
        // the bonnet at 20.
        user.setPurse(new Purse(25));
        RefinerySceneObject rsobj = enter(tess, 8);
        TailorObject tailor = (TailorObject)object(tess, rsobj.buildingOid);
        YoClientContext ctx = context(tess);

        // The rack sits in no window, so addNotify is called directly before its items are
        // counted.
        TailorSceneController.Rack rack = new TailorSceneController.Rack(ctx, tailor);
        rack.addNotify();
        assertEquals(2, rack.items.size());
        // Success messages land in the same holder as chat messages.
        StatusPanel status = new StatusPanel(ctx, "bldg.tailor") {
            public void showSuccess (String msg) { _said[0] = msg; }
        };
        TryOnPanel tryOn = new TryOnPanel(ctx, tailor, status);
        RackItemPanel coat = (RackItemPanel)rack.items.get(0);
        RackItemPanel bonnet = (RackItemPanel)rack.items.get(1);
        assertEquals(30, coat.getPrice());

        // each article's item box shows its condition (its class is in the component constraints)
        ContextSupport cs = new ContextSupport(tess);
        a0 rmgr = new a0("rsrc");
        cs.parts.put("getResourceManager", rmgr);
        cs.parts.put("getColorPository", ColorPository.loadColorPository(rmgr));
        cs.parts.put("getCastManager", new arb(rmgr, null, "components"));
        AttireManager attire = new AttireManager(cs.ctx);
        // classifyArticle answers a pair whose left side is the sex the article is cut for: the
        // coat is male and the bonnet female.
        assertEquals(AttireManager.MALE, attire.classifyArticle((Article)coat.getItem()).left);
        assertEquals(AttireManager.FEMALE, attire.classifyArticle((Article)bonnet.getItem()).left);
        for (RackItemPanel row : new RackItemPanel[] { coat, bonnet }) {
            assertTrue(ItemRenderer.getRenderer(row.getItem()).getTooltip(
                cs.ctx, row.getItem(), true).contains("m.cond_new"));
        }

        // buying with nothing tried on does nothing
        tryOn.actionPerformed(new ActionEvent(tryOn, 0, "buy_item"));

        // the coat is not cut for Tess and is not tried on; the bonnet is
        tryOn.b(coat, coat.getItem());
        settle();
        assertEquals("These clothes are not cut for you, but you may buy them.",
                     tryOn.titleLabel.getText());
        assertNull(_said[0]);

        // the coat costs more than Tess has; the bonnet she can buy
        tryOn.actionPerformed(new ActionEvent(tryOn, 0, "buy_item"));
        settle();
        // The failed coat purchase leaves the rack unchanged, since 30 exceeds the purse of 25.
        assertEquals(2, rack.items.size());
        Article article = (Article)bonnet.getItem();
        tryOn.b(bonnet, article);
        settle();
        assertEquals("Try It On", tryOn.titleLabel.getText());
        assertEquals("m.take_a_look", _said[0]);
        tryOn.actionPerformed(new ActionEvent(tryOn, 0, "buy_item"));
        settle();
        // A successful buy removes the article from the rack, stores it in the inventory under its
        // own key and leaves 25 - 20 = 5.
        assertEquals(1, rack.items.size());
        assertEquals(article, user.inventory.get(article.getKey()));
        assertEquals(5, user.purse.eights);
    }

    @Test
    public void shipyardListsAndSellsItsMaps ()
        throws Exception
    {
        av sam = logon("Sam");
        YoUserObject user = (YoUserObject)sam.i();
        // Starting with 25 and ending with 15 makes the map cost 10.
        user.setPurse(new Purse(25));
        RefinerySceneObject rsobj = enter(sam, 9);
        BuyMapDialog dialog = new BuyMapDialog(
            context(sam), (ShipyardObject)object(sam, rsobj.buildingOid));
        // The button is found by its label, and its command is sent to the dialog as a click would
        // send it, without any window.
        AbstractButton buy = button(dialog, "Buy");
        dialog.actionPerformed(new ActionEvent(buy, 0, buy.getActionCommand()));
        settle();
        assertEquals("m.map_purchased|~Port Example", _said[0]);
        assertEquals("Port Example", ((Map)user.inventory.entries().next()).name);
        assertEquals(15, user.purse.eights);
    }

    /**
     * Searches the container tree depth-first for the first button whose text matches exactly, and
     * returns null when there is none.
     */
    protected static AbstractButton button (Container box, String text)
    {
        for (Component comp : box.getComponents()) {
            if (comp instanceof AbstractButton && text.equals(((AbstractButton)comp).getText())) {
                return (AbstractButton)comp;
            } else if (comp instanceof Container && button((Container)comp, text) != null) {
                return button((Container)comp, text);
            }
        }
        return null;
    }

    /**
     * Builds a proxy client context that answers only the accessors the panels here use; any other
     * method returns null.
     */
    protected static YoClientContext context (final av client)
    {
        final a9 images = new a9(null, null);
        final kk icons = new kk(null, "none") {
            public Icon a (String set, int index) { return null; }
        };
        final h0 comps = new h0();
        // The chat director needs the context to be built, and the context must hand that director
        // out, so the director goes through a holder that is filled after the proxy exists.
        final d3[] chat = new d3[1];
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class },
            (proxy, method, args) -> {
                String name = method.getName();
                // getClient and the argument-less a both answer the logged-on client; a called
                // with arguments falls through to null.
                return (name.equals("getClient") || name.equals("a") && args == null) ? client :
                    name.equals("getUserObject") ? client.i() :
                    name.equals("getImageManager") ? images :
                    name.equals("getIconManager") ? icons :
                    name.equals("getComponentRepository") ? comps :
                    name.equals("getChatDirector") ? chat[0] : null;
            });
        // The override stores each message passed to b in _said, where the assertions read it.
        chat[0] = new d3(ctx, null, "chat") {
            public void b (String bundle, String message) { _said[0] = message; }
        };
        return ctx;
    }

    /** What was last said in the chat box. */
    protected static String[] _said = new String[1];
}
