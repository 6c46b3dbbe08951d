// Stand-in for the server's duty and swordfight managers: readies the duty and sword puzzles that are started.
package com.garrotia.presents.server;

import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.puzzle.duty.gunnery.GunneryConfig;
import com.garrotia.yohoho.puzzle.party.data.PartyMarshaller;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordObject;
import com.garrotia.yohoho.sea.vessel.data.Cannon;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

import java.util.HashMap;

public class DutyHandlers
{
    /** Wraps the puzzle starts: their configs and objects are made ready for the puzzle. */
    public static void init (PresentsServer server)
    {
        wrap(server, PuzzleMarshaller.class, PuzzleMarshaller.START_PUZZLE, 0);
        wrap(server, PartyMarshaller.class, PartyMarshaller.START_PARTY_PUZZLE, 2);
        // a gunnery puzzle's progress loads the vessel's cannons
        final PresentsServer.Handler progress = server.findHandler(
            PuzzleMarshaller.class, PuzzleMarshaller.UPDATE_PROGRESS);
        PresentsServer.register(PuzzleMarshaller.class, PuzzleMarshaller.UPDATE_PROGRESS,
                                (caller, args) -> {
            progress.handle(caller, args);
            GunneryConfig config = (GunneryConfig)_gunnery.get(args[0]);
            if (config != null) {
                load(config, SeaHandlers.vessel(caller), (int[])args[1]);
            }
        });
    }

    /**
     * Loads the vessel's cannons as the gunnery controller reports them, its events being pairs
     * of board time and event: a puzzle cannon fully loaded (2, its index << 8) loads the
     * vessel's cannon it mans; the end of a session (9) is followed by the encoding of each
     * manned cannon, which the vessel's cannons take.
     */
    protected static void load (GunneryConfig config, SailingVesselObject vessel, int[] events)
    {
        for (int ii = 1; ii < events.length; ii += 2) {
            int cid = (events[ii] >> 8) & 0xFF;
            if ((events[ii] & 0xFF) == 2 && cid < config.vesselCannonIds.length) {
                load(vessel, config.vesselCannonIds[cid], Cannon.encode(1, 2, 3));
            } else if (events[ii] == 9) {
                for (int cc = 0; cc < config.vesselCannonIds.length && ii + 1 < events.length;
                     cc++) {
                    load(vessel, config.vesselCannonIds[cc], (byte)events[++ii]);
                }
            }
        }
    }

    protected static void load (SailingVesselObject vessel, int cannonId, byte slots)
    {
        vessel.cannons[cannonId].slots = slots;
        vessel.setCannonsAt(vessel.cannons[cannonId], cannonId);
    }

    /** Readies the config (argument cidx) before the start and the puzzle object after it. */
    protected static void wrap (PresentsServer server, Class service, int method, final int cidx)
    {
        final PresentsServer.Handler start = server.findHandler(service, method);
        if (start == null) {
            return;
        }
        PresentsServer.register(service, method, (caller, args) -> {
            if (args[cidx] instanceof GunneryConfig) {
                prepare((GunneryConfig)args[cidx], SeaHandlers.vessel(caller));
            }
            start.handle(caller, args);
            PuzzleObject puzobj = PuzzleHandlers.played(caller);
            if (args[cidx] instanceof GunneryConfig) {
                _gunnery.put(puzobj, args[cidx]);
            }
            if (puzobj instanceof SwordObject) {
                seat((SwordObject)puzobj, (SwordConfig)args[cidx]);
            }
        });
    }

    /** Gunnery mans the first pairs of the vessel's cannons, as many as asked for. */
    protected static void prepare (GunneryConfig config, SailingVesselObject vessel)
        throws PresentsServer.InvocationException
    {
        int count = Math.min(config.requestedCannons,
                             (vessel.cannons == null) ? 0 : vessel.cannons.length) / 2 * 2;
        if (count == 0) {
            throw new PresentsServer.InvocationException("m.no_cannons");
        }
        config.vesselCannonIds = new int[count];
        for (int ii = 0; ii < count; ii++) {
            config.vesselCannonIds[ii] = ii;
        }
    }

    /**
     * Seats the swordfighters: the players alternate between the config's teams, each with the
     * config's damage and sword (if any) and the first player of another team as target.
     */
    protected static void seat (SwordObject sobj, SwordConfig config)
    {
        int count = sobj.players.length;
        sobj.teams = new int[count];
        sobj.damageLevels = new byte[count];
        sobj.targets = new short[count];
        sobj.swords = new StreamableArrayList();
        for (int ii = 0; ii < count; ii++) {
            sobj.teams[ii] = ii % config.getTeamCount();
            if (config.damage != null && ii < config.damage.length) {
                sobj.damageLevels[ii] = config.damage[ii];
            }
            sobj.swords.add((config.swords != null && ii < config.swords.length) ?
                            config.swords[ii] : null);
        }
        for (int ii = 0; ii < count; ii++) {
            sobj.targets[ii] = -1;
            for (int jj = 0; jj < count && sobj.targets[ii] == -1; jj++) {
                if (sobj.teams[jj] != sobj.teams[ii]) {
                    sobj.targets[ii] = (short)jj;
                }
            }
        }
    }

    /** The config of each gunnery puzzle, by its object. */
    protected static HashMap _gunnery = new HashMap();
}
