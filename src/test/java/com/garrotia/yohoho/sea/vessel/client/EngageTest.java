package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.dobj.DEvent;
import com.garrotia.presents.dobj.ax;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.client.VesselEngagementListener;
import com.garrotia.yohoho.sea.data.SeaUpdateEvent;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Out of port, the sloop's captain sees the vessel lying at sea (a sea update on his vessel
 * object, which the sea director applies to its neighbors) and engages it (the engage button's
 * request): both vessels are then in one battle, whose object the battle controller subscribes.
 */
public class EngageTest
{
    @Test
    public void captainEngagesVesselAtSea ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        SceneMarshaller scenes = new SceneMarshaller();
        Object[] deck = (Object[])answer(l -> scenes.moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        final SailingVesselObject vobj = (SailingVesselObject)subscribe(
            client, ((VesselZoneSummary)deck[3]).vesselOid);
        final SeaUpdateEvent[] seen = new SeaUpdateEvent[1];
        vobj.addListener(new ax() {
            public void a (DEvent event) {
                if (event instanceof SeaUpdateEvent) {
                    seen[0] = (SeaUpdateEvent)event;
                }
            }
        });
        AdminMarshaller$1 reporter = new AdminMarshaller$1() {
            public void requestFailed (String cause) { fail(cause); }
        };
        vobj.vesselService.leavePort(client, reporter);
        settle();
        assertEquals(1, seen[0].getAddedCount());
        final int other = seen[0].getAddedRecon(0).vesselId;

        final int[] engaged = { -1 };
        vobj.vesselService.engageVessel(client, other, new VesselEngagementListener() {
            public void vesselEngaged (int battleOid) { engaged[0] = battleOid; }
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        assertEquals(engaged[0], vobj.battleOid);
        assertEquals(other, vobj.targetId);
        BattleObject battle = (BattleObject)subscribe(client, engaged[0]);
        assertEquals(2, battle.states.length);
        assertEquals(other, battle.states[1].vesselId);
        assertTrue(battle.board.validShipStart(battle.states[0]));
        assertTrue(battle.board.validShipStart(battle.states[1]));

        vobj.vesselService.putIntoPort(client, reporter);
        settle();
        answer(l -> scenes.moveTo(client, sk.a((byte)1, vobj.island.islandId),
                                  vobj.island.defaultSceneId, -1, l));
    }
}
