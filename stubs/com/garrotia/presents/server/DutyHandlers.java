// Stand-in for the server's duty and swordfight managers: readies the duty and sword puzzles that are started and reports duty.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.parlor.game.GameObject;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.puzzle.duty.client.LevelMapper;
import com.garrotia.yohoho.puzzle.duty.data.DutyInfo;
import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleConfig;
import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleObject;
import com.garrotia.yohoho.puzzle.duty.data.DutyReport;
import com.garrotia.yohoho.puzzle.duty.gunnery.GunneryConfig;
import com.garrotia.yohoho.puzzle.duty.gunnery.GunneryObject;
import com.garrotia.yohoho.puzzle.duty.sail.SailObject;
import com.garrotia.yohoho.puzzle.party.data.PartyMarshaller;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordObject;
import com.garrotia.yohoho.puzzle.duty.util.DutyPerformance;
import com.garrotia.yohoho.sea.vessel.data.Cannon;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DutyHandlers
{
    /** Wraps the puzzle starts: their configs and objects are made ready for the puzzle. */
    public static void init (final PresentsServer server)
    {
        wrap(server, PuzzleMarshaller.class, PuzzleMarshaller.START_PUZZLE, 0);
        wrap(server, PartyMarshaller.class, PartyMarshaller.START_PARTY_PUZZLE, 2);

        // a duty puzzle's progress (moves, and -1 for each duty tick) goes into its dutier's
        // performance, which the vessel's duty report shows; at each tick of the sailing duty
        // the performance goes to the vessel's battle tokens
        new PuzzleMarshaller(); // its own handlers are registered as it loads
        final PresentsServer.Handler progress =
            server.findHandler(PuzzleMarshaller.class, PuzzleMarshaller.UPDATE_PROGRESS);
        PresentsServer.register(PuzzleMarshaller.class, PuzzleMarshaller.UPDATE_PROGRESS,
                                (caller, args) -> {
            progress.handle(caller, args);
            Duty duty = (Duty)_duties.get(((BodyObject)caller).username);
            if (duty != null && duty.puzobj == args[0]) {
                for (int event : (int[])args[1]) {
                    if (event == -1) {
                        duty.perf.tick();
                        if (duty.puzobj instanceof SailObject) {
                            BattleHandlers.progress(duty.vessel,
                                                    duty.perf.getPerformance(PERFORMANCE));
                        }
                    } else {
                        duty.perf.addScore(1, 1);
                    }
                }
                if (duty.puzobj instanceof GunneryObject) {
                    loaded((GunneryObject)duty.puzobj, duty.vessel, (int[])args[1]);
                }
                report(server, duty.vessel);
            }
        });
        // a gunnery puzzle's progress loads the vessel's cannons
        final PresentsServer.Handler dutyProgress = server.findHandler(
            PuzzleMarshaller.class, PuzzleMarshaller.UPDATE_PROGRESS);
        PresentsServer.register(PuzzleMarshaller.class, PuzzleMarshaller.UPDATE_PROGRESS,
                                (caller, args) -> {
            dutyProgress.handle(caller, args);
            GunneryConfig config = (GunneryConfig)_gunnery.get(args[0]);
            if (config != null) {
                load(config, SeaHandlers.vessel(caller), (int[])args[1]);
            }
        });
    }

    /** Returns the cannon balls in the vessel's supplies (at first, the world file's). */
    public static int cannonBalls (SailingVesselObject vobj)
    {
        Integer balls = (Integer)_balls.get(new Integer(vobj.vesselId));
        if (balls == null) {
            String given = World.get().get("vessel." + vobj.vesselId + ".balls");
            balls = new Integer((given == null) ? 0 : Integer.parseInt(given.trim()));
            _balls.put(new Integer(vobj.vesselId), balls);
        }
        return balls.intValue();
    }

    /**
     * Takes a ball from the vessel's supplies for each cannon the gunnery reports loaded (its
     * events come as board time and event pairs, the event's type in its low byte: 2 a cannon
     * loaded, 9 the end of play, after which come the cannons' states).
     */
    protected static void loaded (GunneryObject gobj, SailingVesselObject vobj, int[] events)
    {
        for (int ii = 1; ii < events.length && events[ii] != 9; ii += 2) {
            if ((events[ii] & 0xFF) == 2 && cannonBalls(vobj) > 0) {
                _balls.put(new Integer(vobj.vesselId), new Integer(cannonBalls(vobj) - 1));
                gobj.setCannonBalls(cannonBalls(vobj));
            }
        }
    }

    /**
     * Loads the vessel's cannons with what the gunnery controller reports its cannons hold, its
     * events being pairs of board time and event (the puzzle cannon's index << 8): a cannon
     * fully loaded (2) holds powder, wadding and ball, the only order the puzzle takes them in;
     * one cleaned out (5) holds nothing; the end of a session (9) is followed by the encoding
     * of each manned cannon.
     */
    protected static void load (GunneryConfig config, SailingVesselObject vessel, int[] events)
    {
        for (int ii = 1; ii < events.length; ii += 2) {
            int cid = (events[ii] >> 8) & 0xFF, type = events[ii] & 0xFF;
            if ((type == 2 || type == 5) && cid < config.vesselCannonIds.length) {
                load(vessel, config.vesselCannonIds[cid], (type == 2) ? LOADED : 0);
            } else if (events[ii] == 9) {
                for (int cc = 0; cc < config.vesselCannonIds.length && ii + 1 < events.length;
                     cc++) {
                    load(vessel, config.vesselCannonIds[cc], (byte)events[++ii]);
                }
            }
        }
    }

    /**
     * Tells the dutiers' puzzles on the vessel that duty stops (as it stops sailing: their duty
     * reports show) or starts again (as it sets sail).
     */
    public static void setDuty (SailingVesselObject vobj, boolean resumed)
    {
        vobj.postMessage(resumed ? "resume_duty" : "suspend_duty", new Object[0]);
        // setting sail starts the games of the duties that waited for it
        for (Iterator iter = _duties.values().iterator(); resumed && iter.hasNext(); ) {
            Duty duty = (Duty)iter.next();
            if (duty.vessel == vobj && !((PuzzleObject)duty.puzobj).isInPlay()) {
                ((PuzzleObject)duty.puzobj).setState(GameObject.IN_PLAY);
            }
        }
        // a suspended duty's puzzle is finished: each dutier is rated at his station
        for (Iterator iter = _duties.entrySet().iterator(); !resumed && iter.hasNext(); ) {
            java.util.Map.Entry entry = (java.util.Map.Entry)iter.next();
            Duty duty = (Duty)entry.getValue();
            DObject user = PlaceRegistry.get().findBody((String)entry.getKey());
            if (duty.vessel == vobj && user != null) {
                RatingHandlers.puzzleFinished(
                    user, duty.station, duty.perf.getPerformance(PERFORMANCE) / 5f);
            }
        }
    }

    /**
     * Posts the vessel's duty report: a row for each pirate aboard it on a duty, with the
     * station (the rating of the duty) and the performance at it.
     */
    protected static void report (PresentsServer server, SailingVesselObject vobj)
    {
        ArrayList reports = new ArrayList();
        for (Iterator iter = _duties.entrySet().iterator(); iter.hasNext(); ) {
            java.util.Map.Entry entry = (java.util.Map.Entry)iter.next();
            Duty duty = (Duty)entry.getValue();
            YoUserObject user = SeaHandlers.user(server, (String)entry.getKey());
            if (duty.vessel != vobj || user == null || SeaHandlers.aboard(user) != vobj) {
                continue;
            }
            DutyReport report = new DutyReport();
            report.name = user.username;
            report.charPrint = user.charPrint;
            report.station = duty.station;
            report.performance = (byte)duty.perf.getPerformance(PERFORMANCE);
            reports.add(report);
        }
        DutyInfo info = new DutyInfo();
        info.timestamp = System.currentTimeMillis();
        info.reports = (DutyReport[])reports.toArray(new DutyReport[reports.size()]);
        Arrays.sort(info.reports);
        SeaHandlers.set(vobj, "dutyInfo", info);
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
            SailingVesselObject vobj = SeaHandlers.aboard(caller);
            if (puzobj instanceof DutyPuzzleObject && vobj != null) {
                Duty duty = new Duty();
                duty.vessel = vobj;
                duty.puzobj = puzobj;
                duty.station = ((DutyPuzzleConfig)args[cidx]).getRatingTypeId();
                duty.perf.init();
                if (puzobj instanceof GunneryObject) {
                    ((GunneryObject)puzobj).setCannonBalls(cannonBalls(vobj));
                }
                _duties.put(((BodyObject)caller).username, duty);
                SeaHandlers.dutyTaken(vobj, ((BodyObject)caller).username, duty.station);
                report(PresentsServer._server, vobj);
                if (!vobj.state.isSailing() && vobj.battleOid == -1) {
                    // the duty's game waits for the vessel to sail (or battle): its report shows till then
                    puzobj.state = 0;
                }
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

    /** A pirate's duty: the vessel, the puzzle, the station and the performance at it. */
    protected static class Duty
    {
        public SailingVesselObject vessel;
        public DObject puzobj;
        public byte station;
        public DutyPerformance perf = new DutyPerformance();
    }

    /**
     * A dutier's performance level (0 to 5, the report's performance texts): the share, in
     * fifths, of the recent duty ticks in which the dutier made moves.
     */
    protected static final LevelMapper PERFORMANCE = level -> Math.min(5, (int)(level * 5));

    /** A vessel cannon's slots as a loaded puzzle cannon holds them (powder, wadding, ball). */
    protected static final byte LOADED = Cannon.encode(1, 2, 3);

    /** The cannon balls in each vessel's supplies, by vessel id. */
    protected static HashMap _balls = new HashMap();

    /** The duty each pirate (by name) last took. */
    protected static LinkedHashMap _duties = new LinkedHashMap();

    /** The config of each gunnery puzzle, by its object. */
    protected static HashMap _gunnery = new HashMap();
}
