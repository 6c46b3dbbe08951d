package com.garrotia.yohoho.puzzle;

import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.media.sound.bj;
import com.garrotia.miso.tile.bw;
import com.garrotia.crowd.client.dl;
import com.garrotia.parlor.client.dw;
import com.garrotia.presents.client.av;
import com.garrotia.resource.a0;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * The parts of the client that a pirate's puzzle director and puzzles reach (by getter), for
 * tests that play puzzles through the project's own controllers.
 */
public class PuzzleContextSupport
{
    /** Makes the context of the client, its parts put in the map, and its puzzle director. */
    public static YoClientContext context (av client, final HashMap parts)
    {
        InvocationHandler getter = (proxy, method, args) ->
            (args == null) ? parts.get(method.getName()) : null;
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class }, getter);
        a9 images = new a9(null, null);
        a0 rmgr = new a0("rsrc");
        bw tiles = new bw(rmgr, images);
        parts.put("getClient", client);
        parts.put("a", client);
        parts.put("getDObjectManager", client.g());
        parts.put("getUserObject", client.i());
        parts.put("getMessageManager", new a5("rsrc.i18n"));
        parts.put("j", parts.get("getMessageManager"));
        parts.put("getFontManager", parts.get("getMessageManager"));
        parts.put("getImageManager", images);
        parts.put("getTileManager", tiles);
        parts.put("getSoundManager", new bj(rmgr, "general", null));
        parts.put("getIconManager", new kk(tiles, "rsrc/config/yohoho/iconmgr.properties"));
        parts.put("getParlorDirector", new dw(ctx));
        parts.put("d", new dl(ctx));
        UiFactory.init((YoMediaContext)Proxy.newProxyInstance(
            YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class }, getter));
        PuzzleDirector pdir = new PuzzleDirector(ctx);
        parts.put("getPuzzleDirector", pdir);
        return ctx;
    }
}
