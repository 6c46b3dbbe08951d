package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.servlet.user.qt;
import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.parlor.game.GameController$6;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.c4;
import com.garrotia.presents.dobj.DEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ax;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.client.YoClient;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.client.VesselEngagementListener;
import com.garrotia.yohoho.sea.data.SeaUpdateEvent;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import java.awt.EventQueue;

import org.junit.Test;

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
        final av client = logon("Wally");
        SceneMarshaller scenes = new SceneMarshaller();
        Object[] deck = (Object[])result(l -> scenes.moveTo(client, sk.a((byte)2, 1), 12, -1, l));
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
