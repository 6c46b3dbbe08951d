package com.garrotia.yohoho.puzzle.fray.client;

import com.garrotia.crowd.client.d9;
import com.garrotia.miso.client.ik;
import com.garrotia.presents.client.av;
import com.garrotia.puzzle.drop.data.ByteDropBoard;
import com.garrotia.puzzle.drop.data.DropBoardSummary;
import com.garrotia.yohoho.puzzle.PuzzleContextSupport;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.fray.data.FrayObject;
import com.garrotia.yohoho.puzzle.fray.data.FrayPuzzleConfig;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordController;
import com.garrotia.yohoho.puzzle.sword.SwordObject;
import com.garrotia.yohoho.client.WorldPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Pirates at the inn's fray spot do what the fray panels do: one creates the fray (its room
 * then shows it to another), both join teams, and the fray starts only once the teams are
 * evenly matched, as a swordfight whose seats alternate between the teams; the server tells
 * the players' parlor directors that the game is ready, and the puzzle director enters it.
 * A player's board reaches the others' games, and the fight ends when one team is left; the
 * fray's wager, which each player stakes, goes from the losers to the winners.
 */
public class FrayRoomTest
{
    @Test
    public void frayCreatedJoinedAndStarted ()
        throws Exception
    {
        final av ned = logonPirate("Ned"), jill = logonPirate("Jill");
        // the parts of the client the puzzle director and the sword game reach, by getter
        final HashMap parts = new HashMap();
        YoClientContext ctx = PuzzleContextSupport.context(ned, parts);
        PuzzleDirector pdir = ctx.getPuzzleDirector();
        pdir.init();
        move(ned, 1, 4);
        move(jill, 1, 4);
        FraySceneService fsvc = (FraySceneService)ned.b(FraySceneService.class);
        Object[] oid = new Object[1], seen = new Object[1];
        fsvc.getFrayInfo(ned, 12, 7, result(oid));
        settle();
        assertEquals(-1, oid[0]);
        Wager wager = new Wager();
        wager.eights = 100;
        fsvc.createFray(ned, 12, 7, new SwordConfig(), wager, result(oid));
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
        assertEquals(900, ((YoUserObject)ned.i()).purse.eights);
        assertEquals(1100, ((YoUserObject)jill.i()).purse.eights);
    }

    /**
     * Two windows on the one server, as the launcher opens them: each client's fray controller,
     * registered as its directors are made (the location director first), is the one that a
     * press on the inn's fray spot in that client's scene view reaches, so the fray panel shows
     * in the window pressed in, offering only the puzzles that a fray plays.
     */
    @Test
    public void eachWindowsPressReachesItsOwnFrayController ()
        throws Exception
    {
        av[] clients = { logon("Nell"), logon("Jem") };
        YoClientContext[] ctxs = new YoClientContext[2];
        final ArrayList[] shown = { new ArrayList(), new ArrayList() };
        for (int ii = 0; ii < 2; ii++) {
            HashMap parts = new HashMap();
            ctxs[ii] = PuzzleContextSupport.context(clients[ii], parts);
            final ArrayList mine = shown[ii];
            parts.put("getWorldPanel", new WorldPanel(ctxs[ii]) {
                public boolean canPush () { return true; }
                public boolean pushClosablePanel (String title, JComponent panel) {
                    return mine.add(panel);
                }
            });
            parts.put("getLocationDirector", new d9(ctxs[ii]));
            ctxs[ii].getPuzzleDirector().init();
            move(clients[ii], 1, 4);
        }
        ((FrayController)ik.e("fray:inspect", ctxs[0])).requestFrayInfo(12, 7);
        settle();
        assertEquals(1, shown[0].size());
        assertEquals(0, shown[1].size());
        assertTrue(((CreateFrayPanel)shown[0].get(0)).configChooser.getConfig()
                   instanceof FrayPuzzleConfig);
    }
}
