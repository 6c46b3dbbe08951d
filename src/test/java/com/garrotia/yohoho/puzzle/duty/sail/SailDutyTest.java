package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.BattleHandlers;
import com.garrotia.presents.server.SeaHandlers;
import com.garrotia.yohoho.puzzle.PuzzleContextSupport;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.client.VesselEngagementListener;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

import java.awt.EventQueue;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The captain sails the sloop from its sailing station and engages the navy sloop; at the helm
 * he has the cache build right turns: a duty tick in which he works the sails builds the
 * sloop one, an idle tick lowers his performance and builds none; when the sloop reaches its
 * course's end in battle, its duty goes on.
 */
public class SailDutyTest
{
    @Test
    public void sailingBuildsBattleTokens ()
        throws Exception
    {
        final av wally = logonPirate("Wally");
        HashMap parts = new HashMap();
        final SailingVesselObject vobj = PuzzleContextSupport.board(wally, parts);
        PuzzleDirector pdir = (PuzzleDirector)parts.get("getPuzzleDirector");
        SailConfig config = new SailConfig();
        config.sceneId = 12;
        pdir.startPuzzle(config);
        settle();
        PuzzleContextSupport.setSail(wally, vobj);
        SailController ctrl = (SailController)pdir.getActivePuzzle();

        vobj.vesselService.engageVessel(wally, 2, new VesselEngagementListener() {
            public void vesselEngaged (int battleOid) {}
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        final BattleObject battle = (BattleObject)object(wally, vobj.battleOid);
        vobj.vesselService.acquireHelm(wally, confirm(new String[1]));
        EventQueue.invokeAndWait(() -> BattleHandlers.turn(battle));
        battle.battleService.assignBuildTarget(wally, (byte)3);
        settle();
        int rights = vobj.battleCache.getActionCount((byte)3);

        ctrl.addProgressEvent(1, ctrl.getBoard());
        ctrl.addProgressEvent(-1, null);
        ctrl.sendProgressUpdate();
        settle();
        assertEquals(rights + 1, vobj.battleCache.getActionCount((byte)3));

        ctrl.addProgressEvent(-1, null);
        ctrl.sendProgressUpdate();
        settle();
        assertEquals(rights + 1, vobj.battleCache.getActionCount((byte)3));

        // the sloop reaches its course's end: in battle, its duty goes on
        EventQueue.invokeAndWait(
            () -> SeaHandlers.tick(vobj, System.currentTimeMillis() + 3600000L));
        settle();
        assertTrue(ctrl.hasAction());
        ctrl.addProgressEvent(1, ctrl.getBoard());
        ctrl.addProgressEvent(-1, null);
        ctrl.sendProgressUpdate();
        settle();
        assertEquals(rights + 2, vobj.battleCache.getActionCount((byte)3));
    }
}
