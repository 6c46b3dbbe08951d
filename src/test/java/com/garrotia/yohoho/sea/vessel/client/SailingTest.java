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
import com.garrotia.presents.server.SeaHandlers;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.client.YoClient;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.sea.data.SeaState;
import com.garrotia.yohoho.sea.navi.data.Course;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import java.awt.EventQueue;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The captain the world names for the sloop's crew boards it, leaves port, charts a course,
 * sets sail (the actions panel's sail button), turns about (the same button while sailing),
 * sails back to the island as the server moves the vessel on, and puts into port there.
 */
public class SailingTest
{
    @Test
    public void captainSailsTurnsAboutAndComesBackIntoPort ()
        throws Exception
    {
        final av client = logon("Wally");
        SceneMarshaller scenes = new SceneMarshaller();
        Object[] deck = (Object[])result(l -> scenes.moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        final SailingVesselObject vobj = (SailingVesselObject)subscribe(
            client, ((VesselZoneSummary)deck[3]).vesselOid);
        final String[] failed = new String[1];
        AdminMarshaller$1 reporter = new AdminMarshaller$1() {
            public void requestFailed (String cause) { failed[0] = cause; }
        };

        // no sailing from port
        vobj.vesselService.setSail(client, reporter);
        settle();
        assertEquals("m.in_port", failed[0]);

        byte lat = vobj.state.getSourceLat(), lon = vobj.state.getSourceLon();
        vobj.vesselService.leavePort(client, reporter);
        vobj.vesselService.chartCourse(
            client, new Course(new byte[] { lat, lon, (byte)(lat + 1), (byte)(lon + 1) }), -1,
            reporter);
        vobj.vesselService.setSail(client, reporter);
        settle();
        assertTrue(vobj.state.isSailing());
        assertEquals(lat + 1, vobj.state.getDestLat());
        assertEquals(lon + 1, vobj.state.getDestLon());
        assertTrue(vobj.state.getVelocity() > 0);

        // turning about heads back for the island, the course reversed
        vobj.vesselService.turnAbout(client, reporter);
        settle();
        assertTrue(vobj.state.isFlagSet(SeaState.TURNING_ABOUT));
        assertEquals(lat, vobj.state.getDestLat());
        assertEquals(lat + 1, vobj.chartedCourse.getLat(0));

        // an hour on, the vessel has reached the course's end at the island, and puts in
        EventQueue.invokeAndWait(() -> SeaHandlers.tick(vobj, System.currentTimeMillis() + 3600000L));
        settle();
        assertFalse(vobj.state.isSailing());
        assertEquals(lat, vobj.state.getSourceLat());
        assertNotNull(vobj.island);
        vobj.vesselService.putIntoPort(client, reporter);
        settle();
        assertEquals(vobj.island.islandId, vobj.portId);
        result(l -> scenes.moveTo(client, sk.a((byte)1, vobj.island.islandId),
                                  vobj.island.defaultSceneId, -1, l));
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
