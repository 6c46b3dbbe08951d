package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.frontage.port.client.PortListener;
import com.garrotia.yohoho.frontage.port.client.PortService;
import com.garrotia.yohoho.frontage.port.data.PortConfig;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleObject;
import com.garrotia.yohoho.puzzle.duty.sail.SailConfig;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselDossier;
import com.garrotia.yohoho.sea.vessel.data.VesselOccupantInfo;
import com.garrotia.yohoho.sea.vessel.data.VesselSceneConfig;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate walks from the island's dock into the port, finds the vessel docked there in the
 * port's list, boards it and takes a duty at a station of its deck; a pirate who is no officer
 * of its crew may not take it out of port.
 */
public class VoyageTest
{
    @Test
    public void boardsVesselFromPortAndTakesDuty ()
        throws Exception
    {
        av client = logonPirate("Vera");
        YoUserObject user = (YoUserObject)client.i();
        SceneMarshaller scenes = new SceneMarshaller();

        // the island scene's first portal (the dock) leads into the port
        Object[] port = (Object[])answer(l -> scenes.traversePortal(client, 1, 1, -1, l));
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
        Object[] deck = (Object[])answer(l -> scenes.moveTo(
            client, sk.a((byte)2, dossier.recon.vesselId), dossier.recon.defaultSceneId, -1, l));
        assertTrue(deck[1] instanceof VesselSceneConfig);
        final SailingVesselObject[] vobj = { (SailingVesselObject)subscribe(
            client, ((VesselZoneSummary)deck[3]).vesselOid) };
        VesselOccupantInfo aboard = (VesselOccupantInfo)vobj[0].dutierInfo.get("Vera");
        assertNotNull(aboard);

        // a duty station starts its puzzle, which comes back as a duty puzzle object
        SailConfig config = new SailConfig();
        config.sceneId = user.sceneId;
        Object oid = answer(l -> new PuzzleMarshaller().startPuzzle(client, config, l));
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

        // leaving the vessel takes the pirate off its dutiers
        answer(l -> scenes.moveTo(client, sk.a((byte)1, vobj[0].island.islandId),
                                  vobj[0].island.defaultSceneId, -1, l));
        assertNull(vobj[0].dutierInfo.get("Vera"));
    }
}
