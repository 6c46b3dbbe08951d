package com.garrotia.yohoho.bboard.client;

import com.samskivert.swing.event.cn;
import com.garrotia.presents.client.av;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.d6;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.bboard.data.BBoardObject;
import com.garrotia.yohoho.bboard.data.Notice;
import com.garrotia.yohoho.crew.client.CrewService;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import javax.swing.JButton;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate applies for the job the captain posted on the island's notice board (the notice's
 * apply button): the application reaches the captain on his vessel, as the message its
 * controller shows him; while he is not aboard, it reaches no vessel.
 */
public class JobApplicationTest
{
    @Test
    public void applicationReachesTheOfficerAboard ()
        throws Exception
    {
        final av wally = logonPirate("Wally"), dora = logonPirate("Dora");
        move(wally, 1, -1);
        move(dora, 1, -1);
        ((CrewService)wally.b(CrewService.class)).addJobNotice(wally);
        settle();
        Object[] deck = (Object[])answer(l -> new SceneMarshaller().moveTo(
            wally, sk.a((byte)2, 1), 12, -1, l));
        SailingVesselObject vobj = (SailingVesselObject)subscribe(
            wally, ((VesselZoneSummary)deck[3]).vesselOid);
        final String[] applicant = new String[1];
        vobj.addListener(new d6() {
            public void messageReceived (MessageEvent event) {
                if (event.getName().equals("vJobApp")) {
                    applicant[0] = (String)event.getArgs()[0];
                }
            }
        });

        // Dora's notice board: its controller applies for the notice
        BBoardController ctrl = new BBoardController();
        ctrl._ctx = new ContextSupport(dora).ctx;
        ctrl._bservice = (BBoardService)dora.b(BBoardService.class);
        final int[] oid = new int[1];
        ctrl._bservice.identifyBBoard(dora, new BoardOidListener() {
            public void boardIdentified (int boardOid) { oid[0] = boardOid; }
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        Notice notice = (Notice)((BBoardObject)object(dora, oid[0])).notices.toArray(
            new Object[1])[0];
        assertTrue(ctrl.handleAction(new cn(new JButton(), BBoardController.APPLY, notice)));
        settle();
        assertEquals("Dora", applicant[0]);

        // back ashore, the captain's vessel hears of no application
        applicant[0] = null;
        final int island = sk.a((byte)1, vobj.island.islandId);
        answer(l -> new SceneMarshaller().moveTo(wally, island, 1, -1, l));
        ctrl.handleAction(new cn(new JButton(), BBoardController.APPLY, notice));
        settle();
        assertNull(applicant[0]);
    }
}
