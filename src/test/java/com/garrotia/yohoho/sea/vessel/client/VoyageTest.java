package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.servlet.user.qt;
import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.parlor.game.GameController$6;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.c4;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.client.YoClient;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.frontage.port.client.PortListener;
import com.garrotia.yohoho.frontage.port.client.PortService;
import com.garrotia.yohoho.frontage.port.data.PortConfig;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleObject;
import com.garrotia.yohoho.puzzle.duty.sail.SailConfig;
import com.garrotia.yohoho.sea.navi.data.Course;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselDossier;
import com.garrotia.yohoho.sea.vessel.data.VesselOccupantInfo;
import com.garrotia.yohoho.sea.vessel.data.VesselSceneConfig;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import java.awt.EventQueue;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A pirate walks from the island's dock into the port, finds the vessel docked there in the
 * port's list, boards it, takes a duty at a station of its deck, and (as an officer of its
 * crew) leaves port, charts a course and puts back into port.
 */
public class VoyageTest
{
    @Test
    public void boardsVesselFromPortAndTakesDuty ()
        throws Exception
    {
        av client = logon("Vera");
        YoUserObject user = (YoUserObject)client.i();
        SceneMarshaller scenes = new SceneMarshaller();

        // the island scene's first portal (the dock) leads into the port
        Object[] port = (Object[])result(l -> scenes.traversePortal(client, 1, 1, -1, l));
        assertTrue(port[1] instanceof PortConfig);
        int portScene = user.sceneId;

        final Object[] info = new Object[1];
        PortService psvc = (PortService)client.b(PortService.class);
        psvc.getPortInfo(client, portScene, new PortListener() {
            public void gotPortInfo (VesselDossier[] vessels, IslandSummary[] ferries) {
                info[0] = vessels;
            }
            public void gotVesselLocationReport (PortService.VesselLocationRec[] locs) {}
            public void requestFailed (String reason) { info[0] = reason; }
        });
        settle();
        VesselDossier dossier = ((VesselDossier[])info[0])[0];

        // board it as the port panel does: a move to the vessel's zone and deck
        Object[] deck = (Object[])result(l -> scenes.moveTo(
            client, sk.a((byte)2, dossier.recon.vesselId), dossier.recon.defaultSceneId, -1, l));
        assertTrue(deck[1] instanceof VesselSceneConfig);
        final SailingVesselObject[] vobj = { (SailingVesselObject)subscribe(
            client, ((VesselZoneSummary)deck[3]).vesselOid) };
        VesselOccupantInfo aboard = (VesselOccupantInfo)vobj[0].dutierInfo.get("Vera");
        assertNotNull(aboard);

        // a duty station starts its puzzle, which comes back as a duty puzzle object
        SailConfig config = new SailConfig();
        config.sceneId = user.sceneId;
        Object oid = result(l -> new PuzzleMarshaller().startPuzzle(client, config, l));
        assertTrue(subscribe(client, (Integer)oid) instanceof DutyPuzzleObject);

        // a pirate who is no officer may not command the vessel
        final String[] failed = new String[1];
        AdminMarshaller$1 reporter = new AdminMarshaller$1() {
            public void requestFailed (String cause) { failed[0] = cause; }
        };
        vobj[0].vesselService.leavePort(client, reporter);
        settle();
        assertEquals("m.access_denied", failed[0]);
        assertTrue(vobj[0].portId != -1);

        // an officer of the vessel's crew leaves port, charts a course and comes back in
        user.setCrewId(vobj[0].recon.ownerId);
        user.setRank((byte)3);
        vobj[0].vesselService.leavePort(client, reporter);
        vobj[0].vesselService.chartCourse(client, new Course(new byte[] { 0, 0, 1, 1 }), -1,
                                          reporter);
        settle();
        assertEquals(-1, vobj[0].portId);
        assertNotNull(vobj[0].chartedCourse);
        vobj[0].vesselService.putIntoPort(client, reporter);
        settle();
        assertEquals(vobj[0].island.islandId, vobj[0].portId);

        // leaving the vessel takes the pirate off its dutiers
        result(l -> scenes.moveTo(client, sk.a((byte)1, vobj[0].island.islandId),
                                  vobj[0].island.defaultSceneId, -1, l));
        assertNull(vobj[0].dutierInfo.get("Vera"));
    }

    protected interface Request
    {
        void send (InvocationService.ResultListener listener);
    }

    /** Sends the request and returns what the server answers; fails on a refusal. */
    protected Object result (Request request)
        throws Exception
    {
        final Object[] answer = new Object[1];
        request.send(new InvocationService.ResultListener() {
            public void requestProcessed (Object result) { answer[0] = result; }
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        assertNotNull(answer[0]);
        return answer[0];
    }

    /** Subscribes to the object and returns it. */
    protected DObject subscribe (av client, int oid)
        throws Exception
    {
        final DObject[] object = new DObject[1];
        client.g().a(oid, new dn() {
            public void objectAvailable (DObject obj) { object[0] = obj; }
            public void requestFailed (int oid, cq cause) { fail(cause.toString()); }
        });
        settle();
        return object[0];
    }

    protected av logon (String name)
        throws Exception
    {
        av client = new av(null, new GameController$6() {
            public void a (Runnable run) { EventQueue.invokeLater(run); }
        });
        YoClient.configureClient(client, null);
        client.a(new c4() {
            public void clientFailedToLogon (Client c, Exception cause) { fail(cause.toString()); }
        });
        client.a(YoClient.createCredentials(name, qt.a(name, "secret")));
        client.m();
        settle();
        ((PirateService)client.b(PirateService.class)).choosePirate(
            client, name, new PirateServiceChooseListener() {
            public void chosePirate (String pirate, SessionBootstrap boot) {}
            public void requestFailed (String reason) { fail(reason); }
        });
        settle();
        return client;
    }

    /** Lets the requests and answers queued on the event thread run. */
    protected void settle ()
        throws Exception
    {
        for (int ii = 0; ii < 10; ii++) {
            EventQueue.invokeAndWait(new Runnable() {
                public void run () {}
            });
        }
    }
}
