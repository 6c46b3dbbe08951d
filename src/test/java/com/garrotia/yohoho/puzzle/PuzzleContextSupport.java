package com.garrotia.yohoho.puzzle;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.media.sound.bj;
import com.garrotia.miso.tile.bw;
import com.garrotia.crowd.client.dl;
import com.garrotia.parlor.client.dw;
import com.garrotia.presents.client.av;
import com.garrotia.resource.a0;
import com.garrotia.util.a5;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.sea.navi.data.Course;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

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

    /**
     * Boards the captain onto the sloop's deck (his blank look, for want of art), and makes
     * the context of his duty puzzles, whose sea director has the sloop; returns the sloop.
     */
    public static SailingVesselObject board (final av client, HashMap parts)
        throws Exception
    {
        ((YoUserObject)client.i()).charPrint = null;
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        final SailingVesselObject vobj = (SailingVesselObject)subscribe(
            client, ((VesselZoneSummary)deck[3]).vesselOid);
        YoClientContext ctx = context(client, parts);
        parts.put("getSeaDirector", new VesselController2(ctx) {
            public SailingVesselObject getVesselObject () { return vobj; }
        });
        ctx.getPuzzleDirector().init();
        return vobj;
    }

    /** The captain leaves port, charts a course to the next node and sets sail. */
    public static void setSail (av client, SailingVesselObject vobj)
        throws Exception
    {
        AdminMarshaller$1 reporter = new AdminMarshaller$1() {
            public void requestFailed (String cause) { fail(cause); }
        };
        byte lat = vobj.state.getSourceLat(), lon = vobj.state.getSourceLon();
        vobj.vesselService.leavePort(client, reporter);
        vobj.vesselService.chartCourse(client, new Course(
            new byte[] { lat, lon, (byte)(lat + 1), (byte)(lon + 1) }), -1, reporter);
        vobj.vesselService.setSail(client, reporter);
        settle();
    }
}
