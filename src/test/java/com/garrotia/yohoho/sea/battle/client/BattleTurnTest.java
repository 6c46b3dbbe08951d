package com.garrotia.yohoho.sea.battle.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.d6;
import com.garrotia.presents.server.BattleHandlers;
import com.garrotia.presents.server.SeaHandlers;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.sea.battle.data.ActionCache;
import com.garrotia.yohoho.sea.battle.data.BattleBoard;
import com.garrotia.yohoho.sea.battle.data.BattleConfigObject;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.client.VesselEngagementListener;
import com.garrotia.yohoho.sea.vessel.data.Cannon;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;

import java.awt.EventQueue;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The sloop's captain, at the helm in a battle with the vessel at sea, places a forward move and
 * a shot of his loaded cannon (the hand view's requests). At the turn's end the server plays the
 * hands out by the battle rules: on open sea the sloop, facing north, sails a cell ahead, and its
 * broadside hits the vessel two cells along the row; the cannon is emptied, the move spent. Past
 * the disengage turn he disengages and both vessels leave the battle.
 */
public class BattleTurnTest
{
    @Test
    public void helmPlaysTurnAndDisengages ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        SailingVesselObject vobj = (SailingVesselObject)subscribe(
            client, ((VesselZoneSummary)deck[3]).vesselOid);
        String[] failed = new String[1], helm = new String[1];
        vobj.vesselService.leavePort(client, confirm(failed));
        vobj.vesselService.acquireHelm(client, confirm(helm));
        if (vobj.battleOid == -1) {
            vobj.vesselService.engageVessel(client, 2, new VesselEngagementListener() {
                public void vesselEngaged (int battleOid) {}
                public void requestFailed (String cause) { fail(cause); }
            });
        }
        settle();
        final BattleObject battle = (BattleObject)subscribe(client, vobj.battleOid);
        if (!battle.isBattleActive()) {
            EventQueue.invokeAndWait(() -> BattleHandlers.turn(battle));
        }
        int self = battle.getVesselIndex(vobj.vesselId), other = 1 - self;
        SailingVesselObject target = (SailingVesselObject)SeaHandlers.vessels.get(
            new Integer(battle.states[other].vesselId));
        battle.board = new BattleBoard();
        battle.board.width = battle.board.height = 24;
        battle.board.features = new byte[24 * 24];
        battle.states[self].x = 5;
        battle.states[self].y = 5;
        battle.states[self].orientation = battle.states[other].orientation = 0;
        battle.states[other].x = 7;
        battle.states[other].y = 4;
        vobj.cannons[0].slots = Cannon.encode(1, 2, 3);
        float damage = target.damage;
        int forwards = vobj.battleCache.getActionCount((byte)2);
        final byte[][][] played = new byte[1][][];
        battle.addListener(new d6() {
            public void messageReceived (MessageEvent event) {
                played[0] = (byte[][])event.getArgs()[0];
            }
        });

        battle.battleService.placeToken(client, (byte)2, 0);
        battle.battleService.placeToken(client, ActionCache.fromCannonId(0), 1);
        settle();
        assertEquals(1, battle.hands[self]);
        EventQueue.invokeAndWait(() -> BattleHandlers.turn(battle));
        settle();
        assertArrayEquals(new byte[] { 2, -1, 0, 0, 0, 0, 0, 0 }, played[0][self]);
        assertEquals(5, battle.states[self].x);
        assertEquals(4, battle.states[self].y);
        assertEquals(damage + new BattleConfigObject().damageDelta, target.damage, 0f);
        assertFalse(vobj.cannons[0].isLoaded());
        assertEquals(forwards - 1, vobj.battleCache.getActionCount((byte)2));
        assertEquals(0, battle.hands[self]);

        while (battle.turn <= battle.disengageTurns[self]) {
            EventQueue.invokeAndWait(() -> BattleHandlers.turn(battle));
        }
        battle.battleService.disengage(client, confirm(failed));
        settle();
        assertEquals(-1, vobj.battleOid);
        assertEquals(-1, target.battleOid);
        vobj.vesselService.putIntoPort(client, confirm(failed));
        settle();
        assertNull(failed[0]);
        answer(l -> new SceneMarshaller().moveTo(client, sk.a((byte)1, vobj.island.islandId),
                                                  vobj.island.defaultSceneId, -1, l));
    }
}
