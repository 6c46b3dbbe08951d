package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.samskivert.swing.event.cn;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.puzzle.PuzzleContextSupport;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.puzzle.duty.client.DutyReportView;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JPanel;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The captain takes the sloop's gunnery station: its duty report shows in port, the puzzle gets
 * the cannon balls in the vessel's supplies, and once the vessel sails, a cannon loaded takes
 * one of them and loads the vessel's cannon, which a cannon cleaned out empties. The board keeps
 * its whole height where the puzzle host has less room.
 */
public class GunneryDutyTest
{
    @Test
    public void gunneryLoadsFromTheVesselsSupplies ()
        throws Exception
    {
        final av wally = logonPirate("Wally");
        HashMap parts = new HashMap();
        final SailingVesselObject vobj = PuzzleContextSupport.board(wally, parts);
        PuzzleDirector pdir = (PuzzleDirector)parts.get("getPuzzleDirector");

        GunneryConfig config = new GunneryConfig(4);
        config.sceneId = 12;
        pdir.startPuzzle(config);
        settle();
        // in port the gunnery panel shows, its duty report over the board
        GunneryController ctrl = (GunneryController)pdir.getActivePuzzle();
        GunneryPanel panel = (GunneryPanel)ctrl.getPlaceView();
        assertSame(panel, pdir.c().getPuzzleView());
        assertTrue(panel.d instanceof DutyReportView);

        // the duty's game starts as the vessel sets sail
        PuzzleContextSupport.setSail(wally, vobj);
        assertNull(panel.d);
        GunneryObject gobj = (GunneryObject)pdir.getPuzzleObject();
        assertEquals(20, gobj.cannonBalls);
        assertEquals(20, ctrl._gboard._balls);
        // in the room a battle's controls leave, the board keeps its height and scrolls
        pdir.c().setSize(628, 445);
        layOut(pdir.c());
        assertEquals(600, panel.b.getHeight());
        // beside a side panel as wide as the refinery's, the view keeps its whole width
        JPanel side = new JPanel();
        side.setPreferredSize(new Dimension(335, 445));
        pdir.c().addSidePanel(side);
        layOut(pdir.c());
        assertEquals(panel.getWidth(), panel.getVisibleRect().width);
        pdir.c().removeSidePanel(side);

        // a cannon fully loaded is reported at the board's next tick, and takes a ball
        Cannon2 cannon = ctrl._gboard.getCannon(0);
        cannon.state = 2;
        ctrl.stateChanged(cannon);
        ctrl.handleAction(new ActionEvent(ctrl, 0, GunneryController.BOARD_TICK_EVENT));
        settle();
        assertEquals(19, gobj.cannonBalls);
        assertTrue(vobj.cannons[config.vesselCannonIds[0]].isLoaded());

        // a cannon cleaned out leaves the vessel's cannon empty
        cannon.state = 4;
        ctrl.handleAction(new cn(ctrl, GunneryController.CLEAN_FINISHED, cannon));
        ctrl.sendProgressUpdate();
        settle();
        assertEquals(0, vobj.cannons[config.vesselCannonIds[0]].slots);
    }
}
