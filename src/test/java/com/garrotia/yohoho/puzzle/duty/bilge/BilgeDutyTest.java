package com.garrotia.yohoho.puzzle.duty.bilge;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.SeaHandlers;
import com.garrotia.yohoho.puzzle.PuzzleContextSupport;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.puzzle.duty.client.DutyReportView;
import com.garrotia.yohoho.puzzle.duty.data.DutyReport;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselOccupantInfo;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The captain takes the sloop's bilge station (he stands in its column of the dutiers): the
 * puzzle director opens the bilge puzzle, whose duty report shows while the vessel lies in port; once it sails, a click swaps two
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
        HashMap parts = new HashMap();
        final SailingVesselObject vobj = PuzzleContextSupport.board(wally, parts);
        PuzzleDirector pdir = (PuzzleDirector)parts.get("getPuzzleDirector");

        BilgeConfig config = new BilgeConfig();
        config.sceneId = 12;
        pdir.startPuzzle(config);
        settle();
        BilgeController ctrl = (BilgeController)pdir.getActivePuzzle();
        BilgePanel panel = (BilgePanel)ctrl.getPlaceView();
        assertTrue(panel.d instanceof DutyReportView);
        assertEquals("Wally", vobj.dutyInfo.reports[0].name);
        assertEquals(config.getRatingTypeId(), vobj.dutyInfo.reports[0].station);
        // and he stands in the bilge's column of the vessel's dutiers
        assertEquals(config.getRatingTypeId(),
                     ((VesselOccupantInfo)vobj.dutierInfo.get("Wally")).activity);

        // setting sail resumes duty: the board shows and plays
        PuzzleContextSupport.setSail(wally, vobj);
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
        int size = BilgeBoardView.PIECE_SIZE;
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0L, 0,
                                          3 * size, 11 * size + 10, 1, false));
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
