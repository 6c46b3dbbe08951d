package com.garrotia.yohoho;

import com.samskivert.swing.gh;
import com.garrotia.crowd.chat.client.d3;
import com.garrotia.crowd.data.BodyObject;
import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.media.sound.bj;
import com.garrotia.miso.tile.bw;
import com.garrotia.resource.a0;
import com.garrotia.presents.client.av;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.WorldPanel;
import com.garrotia.yohoho.island.client.IslandMapPanel;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A client context for the tests of directors and controllers: each getter answers the part
 * put under its name (the client, its user object and object manager, messages and chat
 * director to start with), and the messages shown or reported to the user are kept in order;
 * a message translated for a panel is its key.
 */
public class ContextSupport
{
    /** The parts the context answers, by getter name. */
    public final HashMap parts = new HashMap();

    /** The messages shown and reported to the user. */
    public final ArrayList messages = new ArrayList();

    /** The context. */
    public final YoClientContext ctx;

    public ContextSupport (final av client)
    {
        InvocationHandler getter = (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("showMessage") || name.equals("reportMessage")) {
                messages.add(args[1]);
                return null;
            } else if (name.equals("translate")) {
                return args[1];
            }
            if (name.equals("getUserObject")) {
                return client.i();
            } else if (name.equals("getUsername")) {
                return ((BodyObject)client.i()).username;
            } else if (name.equals("getDObjectManager") || name.equals("b")) {
                return client.g();
            }
            return (args == null) ? parts.get(name) : null;
        };
        ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class }, getter);
        a5 msgs = new a5("rsrc.i18n");
        parts.put("getClient", client);
        parts.put("a", client);
        parts.put("getMessageManager", msgs);
        parts.put("getChatDirector", new d3(null, msgs, "client.general"));
        parts.put("j", msgs);
        parts.put("getFontManager", msgs);
        a9 images = new a9(null, null);
        a0 rmgr = new a0("rsrc");
        bw tiles = new bw(rmgr, images);
        parts.put("getImageManager", images);
        parts.put("getTileManager", tiles);
        parts.put("getSoundManager", new bj(rmgr, "general", null));
        parts.put("getIconManager", new kk(tiles, "rsrc/config/yohoho/iconmgr.properties"));
        UiFactory.init((YoMediaContext)Proxy.newProxyInstance(
            YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class }, getter));
    }

    /**
     * Gives the context a world panel whose sidebar info items (lookups' answers, invitations)
     * are kept in {@link #items}, and the dialogs it shows in {@link #dialogs}; its island map
     * is made when first asked for.
     */
    public void noteInfoItems ()
    {
        parts.put("getWorldPanel", new WorldPanel(ctx) {
            public void addInfoItem (AttentionPanel item) {
                items.add(item);
            }
            public void removeInfoItem (AttentionPanel item) {
                items.remove(item);
            }
            public boolean canShowDialog () {
                return true;
            }
            public boolean showDialog (String title, JComponent dialog) {
                dialogs.add(dialog);
                return true;
            }
            public void hideDialog () {
            }
            public IslandMapPanel getMapView () {
                return (mapView == null) ? (mapView = new IslandMapPanel(ctx)) : mapView;
            }
        });
    }

    /** The info items put in the sidebar, and the dialogs shown. */
    public final ArrayList items = new ArrayList(), dialogs = new ArrayList();

    /** The texts of the labels in the component, in order. */
    public static ArrayList texts (Component comp, ArrayList texts)
    {
        if (comp instanceof JLabel) {
            texts.add(((JLabel)comp).getText());
        } else if (comp instanceof gh) {
            texts.add(((gh)comp).getText());
        }
        for (Component child : (comp instanceof Container) ?
                 ((Container)comp).getComponents() : new Component[0]) {
            texts(child, texts);
        }
        return texts;
    }

    /** The last message shown or reported, or null. */
    public String last ()
    {
        return messages.isEmpty() ? null : (String)messages.get(messages.size() - 1);
    }
}
