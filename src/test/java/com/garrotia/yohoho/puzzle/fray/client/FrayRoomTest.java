package com.garrotia.yohoho.puzzle.fray.client;

import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.media.sound.bj;
import com.garrotia.miso.tile.bw;
import com.garrotia.parlor.client.dw;
import com.garrotia.presents.client.av;
import com.garrotia.puzzle.drop.data.ByteDropBoard;
import com.garrotia.puzzle.drop.data.DropBoardSummary;
import com.garrotia.resource.a0;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.puzzle.fray.data.FrayObject;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordController;
import com.garrotia.yohoho.puzzle.sword.SwordObject;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Pirates at the inn's fray spot do what the fray panels do: one creates the fray (its room
 * then shows it to another), both join teams, and the fray starts only once the teams are
 * evenly matched, as a swordfight whose seats alternate between the teams; the server tells
 * the players' parlor directors that the game is ready, and the puzzle director enters it.
 * A player's board reaches the others' games, and the fight ends when one team is left.
 */
public class FrayRoomTest
{
    @Test
    public void frayCreatedJoinedAndStarted ()
        throws Exception
    {
        final av ned = logon("Ned"), jill = logon("Jill");
        // the parts of the client the puzzle director and the sword game reach, by getter
        final HashMap parts = new HashMap();
        InvocationHandler getter = (proxy, method, args) ->
            (args == null) ? parts.get(method.getName()) : null;
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class }, getter);
        a9 images = new a9(null, null);
        a0 rmgr = new a0("rsrc");
        bw tiles = new bw(rmgr, images);
        parts.put("getClient", ned);
        parts.put("a", ned);
        parts.put("getDObjectManager", ned.g());
        parts.put("getUserObject", ned.i());
        parts.put("getMessageManager", new a5("rsrc.i18n"));
        parts.put("j", parts.get("getMessageManager"));
        parts.put("getFontManager", parts.get("getMessageManager"));
        parts.put("getImageManager", images);
        parts.put("getTileManager", tiles);
        parts.put("getSoundManager", new bj(rmgr, "general", null));
        parts.put("getIconManager", new kk(tiles, "rsrc/config/yohoho/iconmgr.properties"));
        parts.put("getParlorDirector", new dw(ctx));
        PuzzleDirector pdir = new PuzzleDirector(ctx);
        parts.put("getPuzzleDirector", pdir);
        UiFactory.puzzleGeneral = new UiFactory((YoMediaContext)Proxy.newProxyInstance(
            YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class }, getter),
            "puzzle.general", "puzzle");
        pdir.init();
        move(ned, 1, 4);
        move(jill, 1, 4);
        FraySceneService fsvc = (FraySceneService)ned.b(FraySceneService.class);
        Object[] oid = new Object[1], seen = new Object[1];
        fsvc.getFrayInfo(ned, 12, 7, result(oid));
        settle();
        assertEquals(-1, oid[0]);
        fsvc.createFray(ned, 12, 7, new SwordConfig(), null, result(oid));
        fsvc.getFrayInfo(jill, 12, 7, result(seen));
        settle();
        assertEquals(oid[0], seen[0]);

        FrayObject fobj = (FrayObject)object(ned, (Integer)oid[0]);
        String[] joined = new String[1], started = new String[1];
        fobj.frayService.join(ned, 0, confirm(joined));
        fobj.frayService.start(ned, confirm(started));
        settle();
        assertEquals("ok", joined[0]);
        assertEquals("m.teams_uneven", started[0]);
        fobj.frayService.join(jill, 1, confirm(joined));
        fobj.frayService.start(jill, confirm(started));
        settle();
        assertEquals("m.not_initiator", started[0]);
        fobj.frayService.start(ned, confirm(started));
        settle();
        assertEquals("ok", started[0]);
        assertEquals(FrayObject.STARTED, fobj.state);

        SwordObject sobj = null;
        for (int ii = fobj.getOid() + 1; sobj == null && ii < fobj.getOid() + 100; ii++) {
            Object obj = object(ned, ii);
            sobj = (obj instanceof SwordObject) ? (SwordObject)obj : null;
        }
        assertArrayEquals(new String[] { "Ned", "Jill" }, sobj.players);
        assertArrayEquals(new int[] { 0, 1 }, sobj.teams);
        assertTrue(sobj.isInPlay());
        assertTrue(pdir.getActivePuzzle() instanceof SwordController);
        assertSame(sobj, pdir.getPuzzleObject());

        // Jill's board reaches Ned's game; Ned's board fills, he is out, and Jill's team wins
        sobj.puzzleService.updateProgress(jill, sobj, new int[0], new DropBoardSummary(
            new ByteDropBoard(6, 13)));
        settle();
        assertNotNull(sobj.summaries[1]);
        ((SwordController)pdir.getActivePuzzle()).setGameOver(true);
        settle();
        assertFalse(sobj.isInPlay());
        assertEquals(1, sobj.winningTeam);
        assertTrue(sobj.isWinner(1));
        assertFalse(sobj.isWinner(0));
    }
}
