// Stand-in for the server's fray rooms and challenges: frays by spot, challenges as barters.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.parlor.client.dw;
import com.garrotia.parlor.game.GameObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ObjectDestroyedEvent;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.challenge.data.ChallengeMarshaller;
import com.garrotia.yohoho.puzzle.challenge.data.ChallengeObject;
import com.garrotia.yohoho.puzzle.fray.data.FrayMarshaller;
import com.garrotia.yohoho.puzzle.fray.data.FrayObject;
import com.garrotia.yohoho.puzzle.fray.data.FrayPuzzleConfig;
import com.garrotia.yohoho.puzzle.fray.data.FraySceneMarshaller;
import com.garrotia.yohoho.puzzle.fray.data.Participant;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.sword.SwordObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class SwordfightHandlers
{
    /** Registers the fray and challenge handlers with the server. */
    public static void init (final PresentsServer server)
    {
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
            fobj.initiator = new Participant(((BodyObject)caller).username, 0, (byte)0);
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
            fobj.addToParticipants(new Participant(username, teamNo, (byte)0));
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
            SwordConfig config = (SwordConfig)fobj.config;
            SwordObject sobj = (SwordObject)PuzzleHandlers.create(config, players);
            sobj.state = GameObject.IN_PLAY;
            sobj.seed = PuzzleHandlers._rando.nextLong();
            DutyHandlers.seat(sobj, config);
            PlaceRegistry.get().registerPlace(sobj, config);
            for (int ii = 0; ii < players.length; ii++) {
                BodyObject body = PlaceRegistry.get().findBody(players[ii]);
                if (body != null) {
                    PuzzleHandlers._played.put(new Integer(body.getOid()), sobj);
                    // the player's parlor director learns that the game is ready, and enters it
                    server.sendNotification(body.getOid(), dw.RECEIVER_CODE, dw.GAME_IS_READY,
                                            new Object[] { new Integer(sobj.getOid()), config });
                }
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
            ChallengeObject chobj = new ChallengeObject();
            chobj.participants = new String[] { ((BodyObject)caller).username, target.username };
            chobj.config = (PuzzleConfig)args[1];
            chobj.wagers = new Wager[] { (args[2] == null) ? new Wager() : (Wager)args[2],
                                         new Wager() };
            chobj.accepted = new int[] { -1, -1 };
            chobj.standings = new byte[2];
            chobj.swords = new ArrayList();
            server.omgr.registerObject(chobj);
            ((ChallengeMarshaller.ChallengeConfigMarshaller)args[3]).challengePosted(
                chobj.getOid());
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
