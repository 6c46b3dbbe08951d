package com.garrotia.yohoho.puzzle.duty.bilge;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.server.SeaHandlers;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.puzzle.PuzzleContextSupport;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.puzzle.duty.client.DutyReportView;
import com.garrotia.yohoho.puzzle.duty.data.DutyReport;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.sea.navi.data.Course;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The captain takes the sloop's bilge station: the puzzle director opens the bilge puzzle,
 * whose duty report shows while the vessel lies in port; once it sails, a click swaps two
 * pieces, the run they make clears and scores, and the board refills; when the vessel stops,
 * duty is suspended and the report shows the captain's performance at the bilge.
 */
public class BilgeDutyTest
{
    @Test
    public void bilgeStationPlaysAndReports ()
        throws Exception
    {
        final av wally = logonPirate("Wally");
        // no character art: the report's face is the blank one of a pirate without a print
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

        BilgeConfig config = new BilgeConfig();
        config.sceneId = 12;
        pdir.startPuzzle(config);
        settle();
        BilgeController ctrl = (BilgeController)pdir.getActivePuzzle();
        BilgePanel panel = (BilgePanel)ctrl.getPlaceView();
        assertTrue(panel.d instanceof DutyReportView);
        assertEquals("Wally", vobj.dutyInfo.reports[0].name);
        assertEquals(config.getRatingTypeId(), vobj.dutyInfo.reports[0].station);

        // setting sail resumes duty: the board shows and plays
        AdminMarshaller$1 reporter = new AdminMarshaller$1() {
            public void requestFailed (String cause) { fail(cause); }
        };
        byte lat = vobj.state.getSourceLat(), lon = vobj.state.getSourceLon();
        vobj.vesselService.leavePort(wally, reporter);
        vobj.vesselService.chartCourse(wally, new Course(
            new byte[] { lat, lon, (byte)(lat + 1), (byte)(lon + 1) }), -1, reporter);
        vobj.vesselService.setSail(wally, reporter);
        settle();
        assertNull(panel.d);
        assertTrue(ctrl.hasAction());

        // a board with no runs, but one that a swap in the bottom row makes
        BilgeBoard board = (BilgeBoard)ctrl.getBoard();
        for (int yy = 0; yy < 12; yy++) {
            for (int xx = 0; xx < 6; xx++) {
                board.setPiece(xx, yy, (xx + 2 * yy) % 7);
            }
        }
        int[] bottom = { 5, 5, 1, 5, 3, 4 };
        for (int xx = 0; xx < 6; xx++) {
            board.setPiece(xx, 11, bottom[xx]);
        }
        int above = board.getPiece(0, 10);
        BilgeBoardView view = panel.boardView;
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0L, 0,
                                          2 * 45 + 45, 11 * 45 + 10, 1, false));
        assertEquals(3, ctrl._delegate.getScore());
        assertEquals(above, board.getPiece(0, 11));
        assertEquals(1, board.getPiece(3, 11));
        ctrl.sendProgressUpdate();
        settle();

        // the vessel reaches its course's end: duty stops and the report shows the captain
        EventQueue.invokeAndWait(() -> SeaHandlers.tick(vobj, System.currentTimeMillis() + 3600000L));
        settle();
        assertTrue(panel.d instanceof DutyReportView);
        DutyReport report = vobj.dutyInfo.reports[0];
        assertEquals("Wally", report.name);
        assertEquals(5, report.performance);
    }
}
