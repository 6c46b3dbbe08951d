// Stand-in for the server's puzzle services: starts puzzles and party puzzles and seats their players.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.parlor.client.dw;
import com.garrotia.parlor.game.GameObject;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.yohoho.data.YoSceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingMarshaller;
import com.garrotia.yohoho.puzzle.data.VersusPuzzleObject;
import com.garrotia.yohoho.puzzle.party.data.PartyInfo;
import com.garrotia.yohoho.puzzle.party.data.PartyMarshaller;
import com.garrotia.yohoho.puzzle.party.data.PartySummary;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class PuzzleHandlers
{
    /** Registers the puzzle services' handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // startPuzzle (config): a puzzle the caller plays alone, in play at once
        PresentsServer.register(PuzzleMarshaller.class, PuzzleMarshaller.START_PUZZLE,
                                (caller, args) -> {
            PuzzleConfig config = (PuzzleConfig)args[0];
            PuzzleObject puzobj = create(config, new String[] {
                ((BodyObject)caller).username });
            puzobj.state = GameObject.IN_PLAY;
            puzobj.roundId = 1;
            puzobj.seed = _rando.nextLong();
            PlaceRegistry.get().registerPlace(puzobj, config);
            _played.put(new Integer(caller.getOid()), puzobj);
            ((ResultMarshaller)args[1]).requestProcessed(new Integer(puzobj.getOid()));
        });

        // startNextSession (): the caller's crafting puzzle starts over on a new board
        PresentsServer.register(CraftingMarshaller.class, CraftingMarshaller.START_NEXT_SESSION,
                                (caller, args) -> {
            PuzzleObject puzobj = played(caller);
            puzobj.setRoundId(puzobj.roundId + 1);
            puzobj.setSeed(_rando.nextLong());
            if (!puzobj.isInPlay()) {
                puzobj.setState(GameObject.IN_PLAY);
            }
        });

        // startPartyPuzzle (x, y, config, wager): a party at that spot of the caller's scene,
        // its first seat the caller's
        PresentsServer.register(PartyMarshaller.class, PartyMarshaller.START_PARTY_PUZZLE,
                                (caller, args) -> {
            DObject place = server.omgr.getObject(((BodyObject)caller).location);
            if (!(place instanceof YoSceneObject)) {
                throw new InvocationException("m.not_in_scene");
            }
            YoSceneObject scene = (YoSceneObject)place;
            Integer coords = new Integer(((Integer)args[0] << 16) | (Integer)args[1]);
            if (scene.parties.containsKey(coords)) {
                throw new InvocationException("m.party_exists");
            }
            PuzzleConfig config = (PuzzleConfig)args[2];
            int seats = Math.max(config.getMinimumPlayers(),
                                 ((com.garrotia.parlor.game.e6)config).getDesiredPlayers());
            PuzzleObject puzobj = create(config, new String[seats]);
            puzobj.players[0] = ((BodyObject)caller).username;
            if (puzobj instanceof VersusPuzzleObject && args[3] != null) {
                ((VersusPuzzleObject)puzobj).wagers = new Wager[] { (Wager)args[3] };
            }
            PlaceRegistry.get().registerPlace(puzobj, config);
            _played.put(new Integer(caller.getOid()), puzobj);

            PartyInfo info = new PartyInfo();
            info.partyId = puzobj.getOid();
            info.creator = ((BodyObject)caller).username;
            info.config = config;
            info.wager = (Wager)args[3];
            _parties.put(new Integer(info.partyId), info);
            PartySummary psum = new PartySummary();
            psum.coords = coords;
            psum.partyId = info.partyId;
            scene.addToParties(psum);
            // the creator, in his seat, enters the party's puzzle
            server.sendNotification(caller.getOid(), dw.RECEIVER_CODE, dw.GAME_IS_READY,
                                    new Object[] { new Integer(puzobj.getOid()), config });
        });

        // getPartyInfo (partyId)
        PresentsServer.register(PartyMarshaller.class, PartyMarshaller.GET_PARTY_INFO,
                                (caller, args) -> {
            PartyInfo info = (PartyInfo)_parties.get(args[0]);
            if (info == null) {
                throw new InvocationException("m.no_such_party");
            }
            ((PartyMarshaller.PartyInfoMarshaller)args[1]).gotPartyInfo(info);
        });

        // joinPartyPuzzle (puzzle oid, seat): the caller takes the free seat of the party
        PresentsServer.register(PartyMarshaller.class, PartyMarshaller.JOIN_PARTY_PUZZLE,
                                (caller, args) -> {
            int partyId = (Integer)args[0], pidx = (Integer)args[1];
            DObject obj = server.omgr.getObject(partyId);
            if (!(obj instanceof PuzzleObject) || !_parties.containsKey(new Integer(partyId))) {
                throw new InvocationException("m.no_such_party");
            }
            PuzzleObject puzobj = (PuzzleObject)obj;
            String username = ((BodyObject)caller).username;
            if (puzobj.isInPlay() || pidx < 0 || pidx >= puzobj.players.length ||
                puzobj.players[pidx] != null || puzobj.getPlayerIndex(username) != -1) {
                throw new InvocationException("m.seat_taken");
            }
            puzobj.players[pidx] = username;
            puzobj.postEvent(new ElementUpdatedEvent(
                                 partyId, "players", username, null, pidx));
            _played.put(new Integer(caller.getOid()), puzobj);
            ((PartyMarshaller.JoinMarshaller)args[2]).joinedParty(partyId, pidx);
        });
    }

    /**
     * Makes the object of the puzzle: the class named like its config (FooConfig makes a
     * FooObject) or, failing that, like the nearest of its config's superclasses that has one;
     * each service of the puzzle gets its marshaller.
     */
    protected static PuzzleObject create (PuzzleConfig config, String[] players)
        throws Exception
    {
        if (config.getControllerClass() == null) {
            throw new InvocationException("m.no_such_puzzle");
        }
        PuzzleObject puzobj = null;
        for (Class cc = config.getClass(); puzobj == null && cc != null;
             cc = cc.getSuperclass()) {
            try {
                puzobj = (PuzzleObject)Class.forName(
                    cc.getName().replaceAll("Config$", "Object")).newInstance();
            } catch (ClassNotFoundException cnfe) {
                // try the config's superclass
            }
        }
        if (puzobj == null) {
            throw new InvocationException("m.no_such_puzzle");
        }
        for (Field field : puzobj.getClass().getFields()) {
            if (PuzzleObject.class.isAssignableFrom(field.getDeclaringClass()) &&
                InvocationMarshaller.class.isAssignableFrom(field.getType()) &&
                field.get(puzobj) == null) {
                field.set(puzobj, field.getType().newInstance());
            }
        }
        puzobj.players = players;
        puzobj.playerStatus = new int[players.length];
        return puzobj;
    }

    /**
     * Settles the wagers of a versus puzzle that is over: each loser's stake (his own wager or,
     * where one wager stands for all seats, that ante) goes to the winners in turn, if he has it.
     */
    protected static void payWagers (PuzzleObject puzobj)
    {
        if (!(puzobj instanceof VersusPuzzleObject) || !((VersusPuzzleObject)puzobj).hasWagers()) {
            return;
        }
        Wager[] wagers = ((VersusPuzzleObject)puzobj).wagers;
        ArrayList winners = new ArrayList();
        for (int ii = 0; ii < puzobj.players.length; ii++) {
            if (puzobj.isWinner(ii)) {
                winners.add(PlaceRegistry.get().findBody(puzobj.players[ii]));
            }
        }
        for (int ii = 0, paid = 0; ii < puzobj.players.length && !winners.isEmpty(); ii++) {
            if (puzobj.isWinner(ii)) {
                continue;
            }
            Wager stake = wagers[(wagers.length == puzobj.players.length) ? ii : 0];
            Object loser = PlaceRegistry.get().findBody(puzobj.players[ii]);
            Object winner = winners.get(paid % winners.size());
            if (stake != null && loser instanceof YoUserObject && winner instanceof YoUserObject &&
                MoneyHandlers.affords((YoUserObject)loser, stake)) {
                MoneyHandlers.give((YoUserObject)loser, (YoUserObject)winner, stake);
                paid++;
            }
        }
    }

    /** Returns the puzzle the caller last started or joined. */
    protected static PuzzleObject played (DObject caller)
        throws InvocationException
    {
        PuzzleObject puzobj = (PuzzleObject)_played.get(new Integer(caller.getOid()));
        if (puzobj == null) {
            throw new InvocationException("m.not_in_puzzle");
        }
        return puzobj;
    }

    /** The puzzle each user (by body oid) last started or joined. */
    protected static HashMap _played = new HashMap();

    /** The infos of the parties, by party id. */
    protected static HashMap _parties = new HashMap();

    protected static Random _rando = new Random();
}
