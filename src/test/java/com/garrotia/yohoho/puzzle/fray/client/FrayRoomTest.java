package com.garrotia.yohoho.puzzle.fray.client;

import com.garrotia.presents.client.av;
import com.garrotia.yohoho.puzzle.fray.data.FrayObject;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordObject;

import org.junit.Test;

import static com.garrotia.yohoho.bldg.client.BuildingEntryTest.move;
import static com.garrotia.yohoho.bldg.refine.client.RefineryServicesTest.*;
import static org.junit.Assert.*;

/**
 * Pirates at the inn's fray spot do what the fray panels do: one creates the fray (its room
 * then shows it to another), both join teams, and the fray starts only once the teams are
 * evenly matched, as a swordfight whose seats alternate between the teams.
 */
public class FrayRoomTest
{
    @Test
    public void frayCreatedJoinedAndStarted ()
        throws Exception
    {
        av wally = logon("Wally"), anne = logon("Anne");
        move(wally, 1, 4);
        move(anne, 1, 4);
        FraySceneService fsvc = (FraySceneService)wally.b(FraySceneService.class);
        Object[] oid = new Object[1], seen = new Object[1];
        fsvc.getFrayInfo(wally, 12, 7, result(oid));
        settle();
        assertEquals(-1, oid[0]);
        fsvc.createFray(wally, 12, 7, new SwordConfig(), null, result(oid));
        fsvc.getFrayInfo(anne, 12, 7, result(seen));
        settle();
        assertEquals(oid[0], seen[0]);

        FrayObject fobj = (FrayObject)object(wally, (Integer)oid[0]);
        String[] joined = new String[1], started = new String[1];
        fobj.frayService.join(wally, 0, confirm(joined));
        fobj.frayService.start(wally, confirm(started));
        settle();
        assertEquals("ok", joined[0]);
        assertEquals("m.teams_uneven", started[0]);
        fobj.frayService.join(anne, 1, confirm(joined));
        fobj.frayService.start(anne, confirm(started));
        settle();
        assertEquals("m.not_initiator", started[0]);
        fobj.frayService.start(wally, confirm(started));
        settle();
        assertEquals("ok", started[0]);
        assertEquals(FrayObject.STARTED, fobj.state);

        SwordObject sobj = null;
        for (int ii = fobj.getOid() + 1; sobj == null && ii < fobj.getOid() + 100; ii++) {
            Object obj = object(wally, ii);
            sobj = (obj instanceof SwordObject) ? (SwordObject)obj : null;
        }
        assertArrayEquals(new String[] { "Wally", "Anne" }, sobj.players);
        assertArrayEquals(new int[] { 0, 1 }, sobj.teams);
        assertTrue(sobj.isInPlay());
    }
}
