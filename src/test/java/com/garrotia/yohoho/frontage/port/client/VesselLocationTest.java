package com.garrotia.yohoho.frontage.port.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.SeaHandlers;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.data.SeaState;
import com.garrotia.yohoho.sea.util.SeaGeometry;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselDossier;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The port's vessel locations list only the vessels of the pirate's crew: one docked at the
 * island of its port, one at sea near the island nearest where it lies; a pirate of no crew
 * has none.
 */
public class VesselLocationTest
{
    @Test
    public void locatesOnlyTheCrewsVessels ()
        throws Exception
    {
        av wally = logonPirate("Wally"), fern = logonPirate("Fern");
        PortService.VesselLocationRec[] locs = locate(wally);
        assertEquals(1, locs.length);
        assertEquals("Sloop", locs[0].vesselName);
        assertTrue(locs[0].inPort);
        assertEquals("Port Example", locs[0].islandName);

        // out at sea, by Fair Isle (at 3 3)
        SailingVesselObject vobj = (SailingVesselObject)SeaHandlers.vessels.get(new Integer(1));
        vobj.portId = -1;
        vobj.island = null;
        vobj.state = new SeaState(1, SeaGeometry.encodeCoord((byte)3, (byte)2), (short)0);
        locs = locate(wally);
        assertFalse(locs[0].inPort);
        assertEquals("Fair Isle", locs[0].islandName);

        assertEquals(0, locate(fern).length);
    }

    /** Asks for the report as the port panel's locate button does. */
    protected static PortService.VesselLocationRec[] locate (av client)
        throws Exception
    {
        final Object[] report = new Object[1];
        ((PortService)client.b(PortService.class)).getVesselLocationReport(
            client, new PortListener() {
                public void gotPortInfo (VesselDossier[] vessels, IslandSummary[] ferries) {}
                public void gotVesselLocationReport (PortService.VesselLocationRec[] locs) {
                    report[0] = locs;
                }
                public void requestFailed (String reason) { fail(reason); }
            });
        settle();
        return (PortService.VesselLocationRec[])report[0];
    }
}
