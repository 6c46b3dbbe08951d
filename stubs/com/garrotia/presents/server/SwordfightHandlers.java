// Stand-in for the server's fray rooms and challenges: frays by spot, challenges as barters.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.parlor.client.dw;
import com.garrotia.parlor.game.GameObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ObjectDestroyedEvent;
import com.garrotia.presents.dobj.ff;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.money.data.BarterObject;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.challenge.client.ChallengeDispatcher;
import com.garrotia.yohoho.puzzle.challenge.data.ChallengeMarshaller;
import com.garrotia.yohoho.puzzle.challenge.data.ChallengeObject;
import com.garrotia.yohoho.puzzle.data.VersusPuzzleObject;
import com.garrotia.yohoho.puzzle.fray.data.FrayMarshaller;
import com.garrotia.yohoho.puzzle.fray.data.FrayObject;
import com.garrotia.yohoho.puzzle.fray.data.FrayPuzzleConfig;
import com.garrotia.yohoho.puzzle.fray.data.FraySceneMarshaller;
import com.garrotia.yohoho.puzzle.fray.data.Participant;
import com.garrotia.yohoho.puzzle.drink.DrinkConfig;
import com.garrotia.yohoho.puzzle.drink.DrinkObject;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordObject;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class SwordfightHandlers
{
    /** Registers the fray and challenge handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // playerDone (): a swordfighter whose board has filled is out; the fight is over once
        // the players left are all of one team, which wins
        new PuzzleMarshaller(); // its own handlers are registered as it loads
        final PresentsServer.Handler done =
            server.findHandler(PuzzleMarshaller.class, PuzzleMarshaller.PLAYER_DONE);
        PresentsServer.register(PuzzleMarshaller.class, PuzzleMarshaller.PLAYER_DONE,
                                (caller, args) -> {
            if (!(args[0] instanceof SwordObject)) {
                done.handle(caller, args);
                return;
            }
            SwordObject sobj = (SwordObject)args[0];
            int pidx = sobj.getPlayerIndex(((BodyObject)caller).username);
            if (pidx < 0 || !sobj.isInPlay()) {
                return;
            }
            sobj.setPlayerStatusAt(PuzzleObject.PLAYER_KNOCKED_OUT, pidx);
            int team = -1;
            boolean[] winners = new boolean[sobj.players.length];
            for (int ii = 0; ii < winners.length; ii++) {
                if (!sobj.isActivePlayer(ii)) {
                    continue;
                } else if (team != -1 && sobj.teams[ii] != team) {
                    return;
                }
                team = sobj.teams[ii];
                winners[ii] = true;
            }
            sobj.winners = winners;
            sobj.setWinningTeam((byte)team);
            PuzzleHandlers.payWagers(sobj);
            sobj.setState(PuzzleObject.GAME_OVER);
        });

        // getFrayInfo (x, y): the oid of the fray at that spot of the caller's scene, or -1
        PresentsServer.register(FraySceneMarshaller.class, FraySceneMarshaller.GET_FRAY_INFO,
                                (caller, args) -> {
            FrayObject fobj = (FrayObject)_frays.get(spot(caller, args));
            ((ResultMarshaller)args[2]).requestProcessed(
                new Integer((fobj == null) ? -1 : fobj.getOid()));
        });

        // createFray (x, y, config, wager): a fray at that spot, the caller its initiator
        PresentsServer.register(FraySceneMarshaller.class, FraySceneMarshaller.CREATE_FRAY,
                                (caller, args) -> {
            String spot = spot(caller, args);
            if (_frays.containsKey(spot)) {
                throw new InvocationException("m.fray_exists");
            }
            FrayObject fobj = new FrayObject();
            fobj.config = (FrayPuzzleConfig)args[2];
            fobj.wager = (Wager)args[3];
            String username = ((BodyObject)caller).username;
            fobj.initiator = new Participant(username, 0, RatingHandlers.display(
                username, ((PuzzleConfig)fobj.config).getRatingTypeId()).oceanStanding);
            fobj.frayService = new FrayMarshaller();
            server.omgr.registerObject(fobj);
            _frays.put(spot, fobj);
            _services.put(fobj.frayService, fobj);
            ((ResultMarshaller)args[4]).requestProcessed(new Integer(fobj.getOid()));
        });

        // join (teamNo): the caller joins (or moves to) that team of the fray (whose service the
        // request came through)
        PresentsServer.register(FrayMarshaller.class, FrayMarshaller.JOIN, (caller, args) -> {
            FrayObject fobj = fray();
            int teamNo = (Integer)args[0];
            if (teamNo < 0 || teamNo >= fobj.config.getTeamCount() ||
                fobj.countParticipants(teamNo) >= fobj.config.getMaxTeamSize()) {
                throw new InvocationException("m.team_full");
            }
            String username = ((BodyObject)caller).username;
            if (fobj.participants.containsKey(username)) {
                fobj.removeFromParticipants(username);
            }
            // his standing in the puzzle's skill, by his rating of it
            fobj.addToParticipants(new Participant(username, teamNo, RatingHandlers.display(
                username, ((PuzzleConfig)fobj.config).getRatingTypeId()).oceanStanding));
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });

        // leave (): the caller leaves the teams of the fray
        PresentsServer.register(FrayMarshaller.class, FrayMarshaller.LEAVE, (caller, args) -> {
            FrayObject fobj = fray();
            String username = ((BodyObject)caller).username;
            if (fobj.state == FrayObject.PENDING && fobj.participants.containsKey(username)) {
                fobj.removeFromParticipants(username);
            }
        });

        // start (): the initiator starts the sword puzzle of the fray once each team has players
        // and all have as many
        PresentsServer.register(FrayMarshaller.class, FrayMarshaller.START, (caller, args) -> {
            FrayObject fobj = fray();
            if (!fobj.initiator.username.equals(((BodyObject)caller).username)) {
                throw new InvocationException("m.not_initiator");
            }
            int teams = fobj.config.getTeamCount();
            if (fobj.participants.size() < teams || !fobj.evenlyMatched()) {
                throw new InvocationException("m.teams_uneven");
            }
            // the players take turns by team, so that the seats alternate between the teams
            TreeSet sorted = new TreeSet();
            for (Iterator iter = fobj.participants.entries(); iter.hasNext(); ) {
                sorted.add(iter.next());
            }
            String[] players = new String[sorted.size()];
            int per = players.length / teams, idx = 0;
            for (Iterator iter = sorted.iterator(); iter.hasNext(); idx++) {
                players[(idx % per) * teams + idx / per] = ((Participant)iter.next()).username;
            }
            PuzzleObject puzobj = startGame(server, (PuzzleConfig)fobj.config, players);
            if (puzobj instanceof VersusPuzzleObject && fobj.wager != null) {
                ((VersusPuzzleObject)puzobj).wagers = new Wager[] { fobj.wager };
            }
            _frays.values().remove(fobj);
            fobj.setState(FrayObject.STARTED);
            ((ConfirmMarshaller)args[0]).requestProcessed();
        });

        // issueChallenge (target, config, wager): a challenge to a pirate on line
        PresentsServer.register(ChallengeMarshaller.class, ChallengeMarshaller.ISSUE_CHALLENGE,
                                (caller, args) -> {
            BodyObject target = PlaceRegistry.get().findBody((String)args[0]);
            if (target == null || target == caller) {
                throw new InvocationException("m.target_not_online");
            }
            final ChallengeObject chobj = new ChallengeObject();
            chobj.participants = new String[] { ((BodyObject)caller).username, target.username };
            chobj.config = (PuzzleConfig)args[1];
            chobj.wagers = new Wager[] { (args[2] == null) ? new Wager() : (Wager)args[2],
                                         new Wager() };
            chobj.accepted = new int[] { -1, -1 };
            // each side's standing in the puzzle's skill, by his rating of it
            byte skill = chobj.config.getRatingTypeId();
            chobj.standings = new byte[] {
                RatingHandlers.display(chobj.participants[0], skill).oceanStanding,
                RatingHandlers.display(target.username, skill).oceanStanding };
            // one sword a participant for a sword puzzle, none for the others
            chobj.swords = (chobj.config instanceof SwordConfig) ? new ArrayList(Arrays.asList(
                sword((BodyObject)caller), sword(target))) : null;
            server.omgr.registerObject(chobj);
            chobj.addListener(new ff() {
                public void elementUpdated (ElementUpdatedEvent event) {
                    // answered after the events the participant sent along with this one
                    final String name = event.getName();
                    EventQueue.invokeLater(() -> challengeChanged(server, chobj, name));
                }
            });
            ((ChallengeMarshaller.ChallengeConfigMarshaller)args[3]).challengePosted(
                chobj.getOid());
            // the challenged pirate's puzzle director shows him the challenge
            server.sendNotification(target.getOid(), new ChallengeDispatcher(null).a(), 2,
                new Object[] { new Integer(chobj.getOid()), ((BodyObject)caller).username });
        });

        // abortChallenge (challengeOid): a participant calls the challenge off
        PresentsServer.register(ChallengeMarshaller.class, ChallengeMarshaller.ABORT_CHALLENGE,
                                (caller, args) -> {
            DObject chobj = server.omgr.getObject((Integer)args[0]);
            if (chobj instanceof ChallengeObject && ((ChallengeObject)chobj).getParticipantIndex(
                    ((BodyObject)caller).username) != -1) {
                chobj.postEvent(new ObjectDestroyedEvent(chobj.getOid()));
            }
        });
    }

    /**
     * Makes the puzzle of a fray or an accepted challenge, in play at once, and tells each
     * player's client that it is ready (the player's sword, or a blank one, in his seat).
     */
    protected static PuzzleObject startGame (
        PresentsServer server, PuzzleConfig config, String[] players)
        throws Exception
    {
        PuzzleObject puzobj = PuzzleHandlers.create(config, players);
        puzobj.state = GameObject.IN_PLAY;
        puzobj.seed = PuzzleHandlers._rando.nextLong();
        if (puzobj instanceof SwordObject) {
            DutyHandlers.seat((SwordObject)puzobj, (SwordConfig)config);
        }
        PlaceRegistry.get().registerPlace(puzobj, config);
        if (puzobj instanceof DrinkObject) {
            DrinkHandlers.start((DrinkObject)puzobj, (DrinkConfig)config);
        }
        for (int ii = 0; ii < players.length; ii++) {
            BodyObject body = PlaceRegistry.get().findBody(players[ii]);
            if (puzobj instanceof SwordObject && ((SwordObject)puzobj).swords.get(ii) == null) {
                ((SwordObject)puzobj).swords.set(ii, sword(body));
            }
            if (body != null) {
                PuzzleHandlers._played.put(new Integer(body.getOid()), puzobj);
                // the player's parlor director learns that the game is ready, and enters it
                server.sendNotification(body.getOid(), dw.RECEIVER_CODE, dw.GAME_IS_READY,
                                        new Object[] { new Integer(puzobj.getOid()), config });
            }
        }
        return puzobj;
    }

    /**
     * Reacts to a participant's change of a challenge: a new wager makes new terms (all
     * acceptances lapse); once all accepted the terms, the challenge ends and its puzzle starts,
     * the wagers riding on it.
     */
    protected static void challengeChanged (
        PresentsServer server, ChallengeObject chobj, String name)
    {
        if (chobj.modification == BarterObject.CONCLUDED) {
            return;
        }
        if (BarterObject.WAGERS.equals(name)) {
            chobj.setModification(chobj.modification + 1);
        } else if (BarterObject.ACCEPTED.equals(name) && chobj.allAccepted()) {
            chobj.setModification(BarterObject.CONCLUDED);
            try {
                PuzzleObject puzobj = startGame(server, chobj.config, chobj.participants);
                if (puzobj instanceof VersusPuzzleObject) {
                    ((VersusPuzzleObject)puzobj).wagers = chobj.wagers;
                }
            } catch (Exception e) {
                PresentsServer.log.warning("Cannot start challenge " + chobj + ": " + e);
            }
            chobj.postEvent(new ObjectDestroyedEvent(chobj.getOid()));
        }
    }

    /** The sword the pirate wields (his inventory's item of his sword's id), or a blank one. */
    protected static Sword sword (BodyObject body)
    {
        Object item = (body instanceof YoUserObject && ((YoUserObject)body).inventory != null) ?
            ((YoUserObject)body).inventory.get(new Integer(((YoUserObject)body).sword)) : null;
        return (item instanceof Sword) ? (Sword)item : new Sword();
    }

    /** The key of the spot (x, y arguments) in the caller's place. */
    protected static String spot (DObject caller, Object[] args)
    {
        return ((BodyObject)caller).location + ":" + args[0] + ":" + args[1];
    }

    /** Returns the pending fray whose service the request being handled came through. */
    protected static FrayObject fray ()
        throws InvocationException
    {
        FrayObject fobj = (FrayObject)_services.get(PresentsServer.current);
        if (fobj == null || fobj.state != FrayObject.PENDING) {
            throw new InvocationException("m.no_such_fray");
        }
        return fobj;
    }

    /** The pending frays, by spot. */
    protected static HashMap _frays = new HashMap();

    /** The frays, by their service. */
    protected static HashMap _services = new HashMap();
}
