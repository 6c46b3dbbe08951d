// Stand-in for the server's sea battle manager: takes the helms' tokens and resolves each turn on a timer.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.sea.battle.data.ActionCache;
import com.garrotia.yohoho.sea.battle.data.BattleBoard;
import com.garrotia.yohoho.sea.battle.data.BattleConfigObject;
import com.garrotia.yohoho.sea.battle.data.BattleMarshaller;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.battle.data.VesselState;
import com.garrotia.yohoho.sea.battle.util.BattleTargeting;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Timer;

public class BattleHandlers
{
    /**
     * Gets a new battle going: each vessel's hand empty (eight slots, moves at the even ones,
     * shots at the odd ones) and its token cache as the cache class starts one if it has none;
     * its first turn opens one turn interval after the pre-battle begins.
     */
    public static void begin (final BattleObject battle)
    {
        for (int ii = 0; ii < battle.states.length; ii++) {
            SailingVesselObject vobj = vessel(battle, ii);
            vobj.setBattleHand(new byte[8]);
            if (vobj.battleCache == null) {
                vobj.setBattleCache(new ActionCache());
            }
        }
        Timer timer = new Timer(battle.turnInterval, e -> turn(battle));
        _timers.put(battle, timer);
        timer.start();
    }

    /** Ends the turn that runs, if any, playing out its hands, and opens the next. */
    public static void turn (BattleObject battle)
    {
        Timer timer = (Timer)_timers.get(battle);
        if (timer == null) {
            return;
        }
        if (battle.turn > 0) {
            resolve(battle);
        }
        if (!_timers.containsKey(battle)) {
            return;
        }
        timer.restart();
        battle.setTurnDelta((int)(System.currentTimeMillis() + battle.turnInterval -
                                  _server.getTimeBase("sea_time_base").base));
        battle.setTurn(Math.max(battle.turn, 0) + 1);
    }

    /**
     * Plays out the hands in the order the client's battle controller executes them: slot by
     * slot the moves and the board's features (even slots) and the shots (odd slots), stopping
     * after the first step that leaves two vessels in one cell. A shot at a vessel in firing
     * range deals the configuration's damage delta; a fired cannon is emptied, a move spends its
     * token. The hands go out to the clients before the new states, and are emptied. A vessel
     * whose damage has reached the limit is beaten, and the battle ends.
     */
    protected static void resolve (BattleObject battle)
    {
        int vcount = battle.states.length;
        VesselState[] states = new VesselState[vcount];
        SailingVesselObject[] vobjs = new SailingVesselObject[vcount];
        byte[][] hands = new byte[vcount][];
        for (int ii = 0; ii < vcount; ii++) {
            states[ii] = (VesselState)battle.states[ii].clone();
            vobjs[ii] = vessel(battle, ii);
            hands[ii] = (vobjs[ii].battleHand == null) ? new byte[8] :
                (byte[])vobjs[ii].battleHand.clone();
        }
        BattleBoard board = battle.board;
        int[] modes = { 2, 0, 1 };
        STEPS:
        for (int slot = 0; slot < 8; slot++) {
            for (int mm = (slot % 2 == 0) ? 1 : 0; mm < ((slot % 2 == 1) ? 1 : 3); mm++) {
                for (int ii = 0; ii < vcount; ii++) {
                    byte action = hands[ii][slot];
                    if (modes[mm] == 1) {
                        board.applyFeature(states[ii]);
                    } else if (modes[mm] == 0 && action > 0) {
                        states[ii].applyAction(action, board);
                        vobjs[ii].battleCache.decrementAction(action);
                    } else if (modes[mm] == 2 && ActionCache.isFireAction(action)) {
                        fire(battle, states, vobjs, ii, ActionCache.toCannonId(action));
                    }
                }
                for (int ii = 0; ii < vcount; ii++) {
                    for (int oo = ii + 1; oo < vcount; oo++) {
                        if (states[ii].areCollided(states[oo])) {
                            break STEPS;
                        }
                    }
                }
            }
        }
        battle.postMessage("hand_notif", new Object[] { hands });
        battle.setStates(states);
        for (int ii = 0; ii < vcount; ii++) {
            vobjs[ii].setBattleHand(new byte[8]);
            battle.updateHandCount(ii, vobjs[ii].battleHand);
            vobjs[ii].setBattleCache(vobjs[ii].battleCache);
        }
        for (int ii = 0; ii < vcount; ii++) {
            if (vobjs[ii].damage >= VesselObject.DAMAGE_MAX) {
                end(battle, ii);
                return;
            }
        }
    }

    /** The vessel fires the given cannon at its nearest target, hitting it if in range. */
    protected static void fire (BattleObject battle, VesselState[] states,
                                SailingVesselObject[] vobjs, int idx, int cannonId)
    {
        SailingVesselObject vobj = vobjs[idx];
        if (cannonId < vobj.cannons.length) {
            vobj.cannons[cannonId].slots = 0;
            vobj.setCannonsAt(vobj.cannons[cannonId], cannonId);
        }
        int tidx = BattleTargeting.findNearestTarget(battle.board, idx, states);
        if (tidx != -1 && BattleTargeting.isInFiringRange(battle.board, states[idx], states[tidx])) {
            vobjs[tidx].setDamage(Math.min(vobjs[tidx].damage + CONFIG.damageDelta,
                                           VesselObject.DAMAGE_MAX));
        }
    }

    /** Ends the battle, the vessel of the given index (or none, -1) beaten: its turns stop (it
     * shows its final phase), the winner pillages the beaten vessel, and the vessels leave the
     * battle and their targets (the duty of one that no longer sails is suspended). */
    protected static void end (BattleObject battle, int beaten)
    {
        ((Timer)_timers.remove(battle)).stop();
        battle.setTurn(BattleObject.FINAL_REFRAIN);
        for (int ii = 0; ii < battle.states.length && beaten != -1; ii++) {
            if (battle.states[ii].teamNo != battle.states[beaten].teamNo) {
                pillage(battle, vessel(battle, ii), vessel(battle, beaten));
                break;
            }
        }
        for (int ii = 0; ii < battle.states.length; ii++) {
            vessel(battle, ii).setBattleOid(-1);
            vessel(battle, ii).setTargetId(0);
            if (!vessel(battle, ii).state.isSailing()) {
                DutyHandlers.setDuty(vessel(battle, ii), false);
            }
        }
    }

    /**
     * The winner takes its booty from the beaten vessel, by the battle configuration: from a
     * vessel no pirate sails, the award for a brigand (the base award, times the bonus factor for
     * each pirate aboard the winner); from another, the pillage percents of its booty (purse and
     * store) and of its hold (purse and store). The pieces go into the winner's booty purse, the
     * goods into its booty store, and the battle shows the clients the loot.
     */
    protected static void pillage (BattleObject battle, SailingVesselObject winner,
                                   SailingVesselObject beaten)
    {
        int poe = (int)Math.round(CONFIG.brigandBaseAward * Math.pow(
                                      CONFIG.brigandPlayerBonusFactor, winner.dutierInfo.size()));
        ArrayList lots = new ArrayList();
        if (beaten.dutierInfo.size() > 0) {
            int booty = beaten.bootyPurse.eights * CONFIG.bootyPillagePercent / 100;
            int hold = beaten.purse.eights * CONFIG.holdPillagePercent / 100;
            poe = booty + hold;
            beaten.setPurse(SailingVesselObject.BOOTY_PURSE,
                            new Purse(beaten.bootyPurse.eights - booty));
            beaten.setPurse(new Purse(beaten.purse.eights - hold));
            take(beaten.bootyStoreOid, CONFIG.bootyPillagePercent, lots);
            take(beaten.storeOid, CONFIG.holdPillagePercent, lots);
        }
        StoreObject booty = (StoreObject)_server.omgr.getObject(winner.bootyStoreOid);
        short[] types = new short[lots.size()], quants = new short[lots.size()];
        for (int ii = 0; ii < lots.size(); ii++) {
            Lot lot = (Lot)lots.get(ii);
            booty.addLot(lot);
            types[ii] = lot.type;
            quants[ii] = lot.quantity;
        }
        winner.setPurse(SailingVesselObject.BOOTY_PURSE,
                        new Purse(SeaHandlers.booty(winner) + poe));
        battle.postMessage("pillage_notif", new Object[] {
            new Integer(poe), types, quants, new StreamableArrayList(),
            new int[] { winner.vesselId } });
    }

    /** Takes the given percent of each of the store's goods, adding the lots taken to the list. */
    protected static void take (int storeOid, int percent, ArrayList taken)
    {
        StoreObject store = (StoreObject)_server.omgr.getObject(storeOid);
        ArrayList had = new ArrayList();
        for (Iterator iter = store.lots.entries(); iter.hasNext(); ) {
            had.add(iter.next());
        }
        for (int ii = 0; ii < had.size(); ii++) {
            Lot lot = (Lot)had.get(ii);
            int quantity = lot.quantity * percent / 100;
            if (quantity > 0) {
                taken.add(store.extractLot(lot.type, quantity));
            }
        }
    }

    /** Registers the battle service's handlers. */
    public static void init (PresentsServer server)
    {
        _server = server;
        // disengage: the caller's vessel, once past its side's disengage turn, ends the battle
        PresentsServer.register(BattleMarshaller.class, BattleMarshaller.DISENGAGE,
                                (caller, args) -> {
            SailingVesselObject vobj = SeaHandlers.officersVessel(caller);
            BattleObject battle = battle(vobj);
            if (battle.turn <= battle.disengageTurns[battle.getVesselIndex(vobj.vesselId)]) {
                throw new InvocationException("m.cannot_disengage_yet");
            }
            end(battle, -1);
        });
        // placeToken (action, slot): a move from the cache not yet in the hand on an even slot, a
        // loaded cannon not yet in the hand on an odd one; 0 clears the slot
        PresentsServer.register(BattleMarshaller.class, BattleMarshaller.PLACE_TOKEN,
                                (caller, args) -> {
            SailingVesselObject vobj = helmsVessel(caller);
            byte action = (Byte)args[0];
            int slot = (Integer)args[1], used = 0;
            for (int ii = 0; ii < 8; ii++) {
                used += (ii != slot && vobj.battleHand[ii] == action) ? 1 : 0;
            }
            boolean ok;
            if (slot % 2 == 0) {
                ok = action >= 0 && action <= 3 &&
                    (action == 0 || used < vobj.battleCache.getActionCount(action));
            } else {
                int cid = ActionCache.toCannonId(action);
                ok = action == 0 || (action < 0 && cid < vobj.cannons.length && used == 0 &&
                                     vobj.cannons[cid].isLoaded());
            }
            if (!ok || slot < 0 || slot > 7) {
                throw new InvocationException("m.invalid_token");
            }
            hand(vobj, slot, action);
        });
        // clearToken (slot)
        PresentsServer.register(BattleMarshaller.class, BattleMarshaller.CLEAR_TOKEN,
                                (caller, args) -> hand(helmsVessel(caller), (Integer)args[0], (byte)0));
        // swapTokens (slot, slot): two slots of one kind trade their tokens
        PresentsServer.register(BattleMarshaller.class, BattleMarshaller.SWAP_TOKENS,
                                (caller, args) -> {
            SailingVesselObject vobj = helmsVessel(caller);
            int from = (Integer)args[0], to = (Integer)args[1];
            if (from % 2 != to % 2) {
                throw new InvocationException("m.invalid_token");
            }
            byte moved = vobj.battleHand[from];
            hand(vobj, from, vobj.battleHand[to]);
            hand(vobj, to, moved);
        });
        // assignBuildTarget (action): the move token the vessel's cache builds towards
        PresentsServer.register(BattleMarshaller.class, BattleMarshaller.ASSIGN_BUILD_TARGET,
                                (caller, args) -> {
            SailingVesselObject vobj = helmsVessel(caller);
            if ((Byte)args[0] < 1) {
                throw new InvocationException("m.invalid_token");
            }
            vobj.battleCache.setTargetAction((Byte)args[0]);
            vobj.setBattleCache(vobj.battleCache);
        });
    }

    /**
     * Duty work aboard a vessel in battle builds its move tokens: the progress goes to its
     * cache, which builds a token of the type the helm chose once it reaches the token amount.
     */
    public static void progress (SailingVesselObject vobj, int progress)
    {
        if (vobj.battleOid != -1 && vobj.battleCache.postProgress(progress, TOKEN_AMOUNT) != -1) {
            vobj.setBattleCache(vobj.battleCache);
        }
    }

    /** Puts the token in the slot of the vessel's hand and tells the battle of the hand's size. */
    protected static void hand (SailingVesselObject vobj, int slot, byte action)
    {
        vobj.setBattleHandAt(action, slot);
        BattleObject battle = (BattleObject)_server.omgr.getObject(vobj.battleOid);
        battle.updateHandCount(battle.getVesselIndex(vobj.vesselId), vobj.battleHand);
    }

    /** Returns the battle the vessel is in. */
    protected static BattleObject battle (SailingVesselObject vobj) throws InvocationException
    {
        DObject battle = _server.omgr.getObject(vobj.battleOid);
        if (!(battle instanceof BattleObject)) {
            throw new InvocationException("m.not_in_battle");
        }
        return (BattleObject)battle;
    }

    /** Returns the vessel the caller holds the helm of, during a turn of its battle. */
    protected static SailingVesselObject helmsVessel (DObject caller) throws InvocationException
    {
        SailingVesselObject vobj = SeaHandlers.vessel(caller);
        if (!((BodyObject)caller).username.equals(vobj.helm)) {
            throw new InvocationException("m.not_at_helm");
        } else if (!battle(vobj).isBattleActive()) {
            throw new InvocationException("m.battle_not_active");
        }
        return vobj;
    }

    protected static SailingVesselObject vessel (BattleObject battle, int idx)
    {
        return (SailingVesselObject)SeaHandlers.vessels.get(new Integer(battle.states[idx].vesselId));
    }

    /** The battle configuration (its defaults: the world file gives none). */
    protected static final BattleConfigObject CONFIG = new BattleConfigObject();

    /** The progress a token takes: a sailing dutier at the best performance (5) builds one each
     * ten-second duty tick, the configuration's optimal tokens in a turn. */
    protected static final int TOKEN_AMOUNT = Math.round(
        5 * CONFIG.turnInterval / 10f / CONFIG.optimalTokensPerTurn);

    /** The server, and the timer that ends each battle's turns. */
    protected static PresentsServer _server;
    protected static HashMap _timers = new HashMap();
}
