// Stand-in for the server's duty and swordfight managers: readies the duty and sword puzzles that are started.
package com.garrotia.presents.server;

import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.puzzle.duty.gunnery.GunneryConfig;
import com.garrotia.yohoho.puzzle.party.data.PartyMarshaller;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordObject;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

public class DutyHandlers
{
    /** Wraps the puzzle starts: their configs and objects are made ready for the puzzle. */
    public static void init (PresentsServer server)
    {
        wrap(server, PuzzleMarshaller.class, PuzzleMarshaller.START_PUZZLE, 0);
        wrap(server, PartyMarshaller.class, PartyMarshaller.START_PARTY_PUZZLE, 2);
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
}
