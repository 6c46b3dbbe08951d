package com.garrotia.yohoho.sea.battle.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.server.BattleHandlers;
import com.garrotia.presents.server.SeaHandlers;
import com.garrotia.util.axo;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.PlaceViewManager;
import com.garrotia.yohoho.puzzle.PuzzleContextSupport;
import com.garrotia.yohoho.sea.battle.data.BattleBoard;
import com.garrotia.yohoho.sea.battle.data.BattleConfigObject;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.battle.data.VesselState;
import com.garrotia.yohoho.sea.client.SeaService;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.sea.client.VesselEngagementListener;
import com.garrotia.yohoho.sea.vessel.client.EngageHelper;
import com.garrotia.yohoho.sea.vessel.data.Cannon;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselZoneSummary;
import com.garrotia.yohoho.util.YoClientContext;


import java.awt.EventQueue;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Out of port, the sloop's captain engages the vessel his sea director sees at sea: his battle
 * controller subscribes the battle and shows its board with both vessels, and a look-up of the
 * sloop names its flag and that foe. At the helm he drops
 * a forward move and a shot of his loaded cannon into his hand (the hand view's drops); the
 * turn plays out by the battle rules, the sloop sails a cell ahead and its broadside hits the
 * vessel two cells along the row; he may not disengage yet. Once that vessel's damage reaches
 * the limit the battle ends:
 * the sloop takes the award for beating a vessel no pirate sails into its booty, and the
 * controller leaves the battle.
 */
public class BattleTest
{
    @Test
    public void captainEngagesHitsAndWins ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        final HashMap parts = new HashMap();
        YoClientContext ctx = context(client, parts);
        VesselController2 sea = aboard(client, ctx, parts);
        final SailingVesselObject vobj = sea.getVesselObject();

        AdminMarshaller$1 reporter = new AdminMarshaller$1() {
            public void requestFailed (String cause) { fail(cause); }
        };
        vobj.vesselService.leavePort(client, reporter);
        settle();
        assertNotNull(sea.getRecon(2));
        sea.engageVessel(2, new VesselEngagementListener() {
            public void vesselEngaged (int battleOid) {}
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        BattleController battles = sea.getBattleController();
        final BattleObject battle = battles.getBattleObject();
        assertEquals(vobj.battleOid, battle.getOid());
        assertTrue(battles.getBattleVessel(1).getSprite() instanceof BattleVesselSprite);
        assertTrue(battles.getBattleVessel(2).getSprite() instanceof BattleVesselSprite);
        // /vwho shows the sloop's flag and its foe
        SeaService.VesselWhoInfo who = ((SeaService.VesselWhoInfo[])answer(
            l -> ((SeaService)client.b(SeaService.class)).getVesselWho(client, "Sloop", l)))[0];
        assertEquals(1, who.flagId);
        assertEquals("Navy Sloop", who.battleFoe);

        // at the helm, the sloop facing north two cells from the vessel, on open sea
        vobj.vesselService.acquireHelm(client, confirm(new String[1]));
        EventQueue.invokeAndWait(() -> BattleHandlers.turn(battle));
        settle();
        int self = battle.getVesselIndex(1), other = 1 - self;
        SailingVesselObject target = (SailingVesselObject)SeaHandlers.vessels.get(new Integer(2));
        battle.board = new BattleBoard();
        battle.board.width = battle.board.height = 24;
        battle.board.features = new byte[24 * 24];
        battle.states[self].x = 5;
        battle.states[self].y = 5;
        battle.states[self].orientation = battle.states[other].orientation = 0;
        battle.states[other].x = 7;
        battle.states[other].y = 4;
        vobj.cannons[0].slots = Cannon.encode(1, 2, 3);
        int forwards = vobj.battleCache.getActionCount((byte)2);
        final BattleHandView hand = new BattleHandView(ctx);
        EventQueue.invokeAndWait(() -> {
            new javax.swing.JPanel().add(hand);
            hand.addNotify();
            hand.dropCache(0, (byte)2);
            hand.dropCache(1, (byte)-1);
        });
        settle();
        assertEquals(1, battle.hands[self]);
        EventQueue.invokeAndWait(() -> BattleHandlers.turn(battle));
        settle();
        assertEquals(5, battle.states[self].x);
        assertEquals(4, battle.states[self].y);
        assertEquals(new BattleConfigObject().damageDelta, target.damage, 0f);
        assertFalse(vobj.cannons[0].isLoaded());
        assertEquals(forwards - 1, vobj.battleCache.getActionCount((byte)2));
        // before its disengage turn the sloop may not disengage (the battle panel's button)
        EventQueue.invokeAndWait(() -> battles.disengage());
        settle();
        assertEquals(battle.getOid(), vobj.battleOid);

        // three more broadsides beat it: the award for a brigand goes into the sloop's booty
        for (int ii = 0; ii < 3; ii++) {
            vobj.cannons[0].slots = Cannon.encode(1, 2, 3);
            EventQueue.invokeAndWait(() -> hand.dropCache(1, (byte)-1));
            settle();
            EventQueue.invokeAndWait(() -> BattleHandlers.turn(battle));
            settle();
        }
        assertEquals(-1, vobj.battleOid);
        assertEquals(-1, target.battleOid);
        assertNull(battles.getBattleObject());
        // a collision of vessels that have no controller (their recons unknown) is passed over
        battles.handleCollision(new VesselState(), new VesselState());
        BattleConfigObject config = new BattleConfigObject();
        assertEquals(Math.round(config.brigandBaseAward * config.brigandPlayerBonusFactor),
                     vobj.bootyPurse.eights);
    }

    /**
     * Engaged under sail, the vessel panel's button reads Disengage, and once past the sloop's
     * disengage turn pressing it ends the battle; a battle panel shown with no battle opens.
     */
    @Test
    public void disengageButtonEndsTheBattle ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        final HashMap parts = new HashMap();
        final YoClientContext ctx = context(client, parts);
        VesselController2 sea = aboard(client, ctx, parts);
        final SailingVesselObject vobj = sea.getVesselObject();
        PuzzleContextSupport.setSail(client, vobj);
        final JButton button = new JButton();
        final EngageHelper helper = new EngageHelper(ctx, button);
        helper.onVesselEntered(null);
        sea.engageVessel(2, new VesselEngagementListener() {
            public void vesselEngaged (int battleOid) {}
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        final BattleController battles = sea.getBattleController();
        final BattleObject battle = battles.getBattleObject();
        EventQueue.invokeAndWait(() -> helper.setSelectedVessel(battles.getBattleVessel(2)));
        assertEquals("disengage", button.getActionCommand());
        // the vessel unharmed (the other test may have beaten it)
        ((SailingVesselObject)SeaHandlers.vessels.get(new Integer(2))).damage = 0f;
        for (int ii = 0; ii <= battle.disengageTurns[0] + 1; ii++) {
            EventQueue.invokeAndWait(() -> BattleHandlers.turn(battle));
        }
        settle();
        EventQueue.invokeAndWait(() -> button.doClick());
        settle();
        assertEquals(-1, vobj.battleOid);

        parts.put("getTimer", new axo(null));
        parts.put("getPlaceViewManager", new PlaceViewManager(ctx));
        final BattlePanel panel = new BattlePanel(ctx);
        EventQueue.invokeAndWait(() -> new JPanel().add(panel));
        EventQueue.invokeAndWait(() -> panel.addNotify());
    }

    /** Boards the pirate's sloop, whose sea director (put in the parts) has his vessel. */
    protected static VesselController2 aboard (final av client, YoClientContext ctx, HashMap parts)
        throws Exception
    {
        Object[] deck = (Object[])answer(
            l -> new SceneMarshaller().moveTo(client, sk.a((byte)2, 1), 12, -1, l));
        final SailingVesselObject vobj = (SailingVesselObject)subscribe(
            client, ((VesselZoneSummary)deck[3]).vesselOid);
        final VesselController2 sea = new VesselController2(ctx);
        parts.put("getSeaDirector", sea);
        sea.clientDidLogon(client);
        settle();
        sea.getBattleController().addVesselListener();
        EventQueue.invokeAndWait(() -> sea.objectAvailable(vobj));
        return sea;
    }
}
