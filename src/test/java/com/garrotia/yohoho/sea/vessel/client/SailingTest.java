package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.server.SeaHandlers;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.sea.data.SeaState;
import com.garrotia.yohoho.sea.navi.data.Course;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import java.awt.EventQueue;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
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
        final av client = logonPirate("Wally");
        SceneMarshaller scenes = new SceneMarshaller();
        Object[] deck = (Object[])answer(l -> scenes.moveTo(client, sk.a((byte)2, 1), 12, -1, l));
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
        answer(l -> scenes.moveTo(client, sk.a((byte)1, vobj.island.islandId),
                                  vobj.island.defaultSceneId, -1, l));
    }
}
