package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.puzzle.PuzzleContextSupport;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.sea.navi.data.Course;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The captain takes the sloop's gunnery station: the puzzle gets the cannon balls in the
 * vessel's supplies, and once the vessel sails, a cannon loaded takes one of them.
 */
public class GunneryDutyTest
{
    @Test
    public void gunneryLoadsFromTheVesselsSupplies ()
        throws Exception
    {
        final av wally = logonPirate("Wally");
        ((YoUserObject)wally.i()).charPrint = null;
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(wally, sk.a((byte)2, 1), 12, -1, l));
        final SailingVesselObject vobj = (SailingVesselObject)subscribe(
            wally, ((VesselZoneSummary)deck[3]).vesselOid);
        HashMap parts = new HashMap();
        YoClientContext ctx = PuzzleContextSupport.context(wally, parts);
        parts.put("getSeaDirector", new VesselController2(ctx) {
            public SailingVesselObject getVesselObject () { return vobj; }
        });
        PuzzleDirector pdir = ctx.getPuzzleDirector();
        pdir.init();

        GunneryConfig config = new GunneryConfig(4);
        config.sceneId = 12;
        pdir.startPuzzle(config);
        settle();
        // the duty's game starts as the vessel sets sail
        AdminMarshaller$1 reporter = new AdminMarshaller$1() {
            public void requestFailed (String cause) { fail(cause); }
        };
        byte lat = vobj.state.getSourceLat(), lon = vobj.state.getSourceLon();
        vobj.vesselService.leavePort(wally, reporter);
        vobj.vesselService.chartCourse(wally, new Course(
            new byte[] { lat, lon, (byte)(lat + 1), (byte)(lon + 1) }), -1, reporter);
        vobj.vesselService.setSail(wally, reporter);
        settle();
        GunneryController ctrl = (GunneryController)pdir.getActivePuzzle();
        GunneryObject gobj = (GunneryObject)pdir.getPuzzleObject();
        assertEquals(20, gobj.cannonBalls);
        assertEquals(20, ctrl._gboard._balls);

        // a cannon fully loaded is reported at the board's next tick, and takes a ball
        Cannon2 cannon = ctrl._gboard.getCannon(0);
        cannon.state = 2;
        ctrl.stateChanged(cannon);
        ctrl.handleAction(new ActionEvent(ctrl, 0, GunneryController.BOARD_TICK_EVENT));
        settle();
        assertEquals(19, gobj.cannonBalls);
    }
}
