// Stand-in for the server's tourney manager's play: starts a tourney at its time and plays its bracket's rounds.
package com.garrotia.presents.server;

import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.puzzle.tourney.data.Participant;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;
import com.garrotia.yohoho.puzzle.tourney.data.VersusPuzzleGame;
import com.garrotia.yohoho.puzzle.tourney.util.TourneyRounds;

import java.util.HashMap;
import java.util.Iterator;

public class TourneyBracket
{
    /** Counts the tourney's minutes down (startsIn) to its start, a minute a tick. */
    public static void schedule (final TourneyObject tobj, int minPlayers)
    {
        _minPlayers.put(tobj, new Integer(minPlayers));
        final javax.swing.Timer timer = new javax.swing.Timer(60000, null);
        timer.addActionListener(e -> {
            if (tick(tobj) != TourneyObject.PENDING) {
                timer.stop();
            }
        });
        timer.start();
    }

    /**
     * A minute passes for the pending tourney: at its start time, it starts if it has its
     * minimum of entrants (and at least two), or else is cancelled; returns its state.
     */
    public static int tick (TourneyObject tobj)
    {
        if (tobj.state != TourneyObject.PENDING) {
            return tobj.state;
        }
        if (tobj.startsIn > 0) {
            tobj.setStartsIn(tobj.startsIn - 1);
            return tobj.state;
        }
        int count = tobj.participants.size();
        Integer min = (Integer)_minPlayers.get(tobj);
        if (count < Math.max(2, (min == null) ? 2 : min.intValue())) {
            // the entrants on line get their entry fees back from the pot
            for (Object entrant : tobj.participants.toArray(new Object[count])) {
                pay(tobj, ((Participant)entrant).username, tobj.entryFee);
            }
            tobj.setState(TourneyObject.CANCELLED);
            TourneyHandlers.unlist(tobj);
            return tobj.state;
        }
        start(PresentsServer._server, tobj);
        return tobj.state;
    }

    /**
     * Lays out the bracket (TourneyRounds' rounds, numbered down to the final, round 1): the
     * entrants in pairs, in order, in the first round's games (an empty slot a bye), the later
     * rounds' games waiting for their winners; then plays the first round.
     */
    protected static void start (PresentsServer server, TourneyObject tobj)
    {
        int rounds = TourneyRounds.countRounds(tobj.participants.size());
        VersusPuzzleGame[] games = new VersusPuzzleGame[TourneyRounds.getGameOffset(tobj, 0)];
        for (int ii = 0; ii < games.length; ii++) {
            games[ii] = new VersusPuzzleGame(2);
        }
        int slot = 0;
        for (Iterator iter = tobj.participants.entries(); iter.hasNext(); slot++) {
            games[slot % TourneyRounds.gamesInRound(rounds)].players[slot /
                TourneyRounds.gamesInRound(rounds)] = (Participant)iter.next();
        }
        tobj.setGames(games);
        tobj.setRound(rounds);
        tobj.setState(TourneyObject.STARTED);
        playRound(server, tobj);
    }

    /** Starts each game of the tourney's round: a game with one player is won by a bye. */
    protected static void playRound (PresentsServer server, TourneyObject tobj)
    {
        int first = TourneyRounds.getGameOffset(tobj, tobj.round);
        int end = TourneyRounds.getGameOffset(tobj, tobj.round - 1);
        for (int ii = first; ii < end; ii++) {
            VersusPuzzleGame game = (VersusPuzzleGame)tobj.games[ii];
            if (game.players[0] == null || game.players[1] == null) {
                finished(server, tobj, ii, (game.players[0] == null) ? 1 : 0);
                continue;
            }
            try {
                final int gidx = ii;
                final PuzzleObject puzobj = SwordfightHandlers.startGame(
                    server, (PuzzleConfig)tobj.config, new String[] {
                        game.players[0].username, game.players[1].username });
                puzobj.addListener(new AttributeChangeListener() {
                    public void attributeChanged (AttributeChangedEvent event) {
                        if (event.getName().equals(PuzzleObject.STATE) &&
                            puzobj.state == PuzzleObject.GAME_OVER) {
                            puzobj.removeListener(this);
                            finished(server, tobj, gidx, puzobj.isWinner(0) ? 0 : 1);
                        }
                    }
                });
            } catch (Exception e) {
                PresentsServer.log.warning("Cannot start tourney game: " + e);
            }
        }
    }

    /**
     * Records the game's winner, who goes on to the next round's game; once the round's games
     * are all won, the next round is played (after the final, the tourney is finished and its
     * winner paid the pot).
     */
    protected static void finished (PresentsServer server, TourneyObject tobj, int gidx,
                                    int winner)
    {
        VersusPuzzleGame game = (VersusPuzzleGame)tobj.games[gidx];
        game.result = winner;
        tobj.setGamesAt(game, gidx);
        int first = TourneyRounds.getGameOffset(tobj, tobj.round);
        int end = TourneyRounds.getGameOffset(tobj, tobj.round - 1);
        if (tobj.round > 1) {
            int nidx = end + (gidx - first) / 2;
            VersusPuzzleGame next = (VersusPuzzleGame)tobj.games[nidx];
            next.players[(gidx - first) % 2] = game.players[winner];
            tobj.setGamesAt(next, nidx);
        }
        for (int ii = first; ii < end; ii++) {
            if (tobj.games[ii].result == VersusPuzzleGame.AWAITING_RESULT) {
                return;
            }
        }
        if (tobj.round > 1) {
            tobj.setRound(tobj.round - 1);
            playRound(server, tobj);
        } else {
            // the final's winner takes the pot, bonus and all
            pay(tobj, game.players[winner].username, TourneyHandlers.eights(tobj.pot));
            tobj.setState(TourneyObject.FINISHED);
            TourneyHandlers.unlist(tobj);
        }
    }

    /** Pays the pirate, if on line, that much from the tourney's pot into his purse. */
    protected static void pay (TourneyObject tobj, String username, int eights)
    {
        Object body = PlaceRegistry.get().findBody(username);
        if (body instanceof PurseOwner) {
            try {
                TourneyHandlers.fee((PurseOwner)body, tobj, -eights);
            } catch (PresentsServer.InvocationException ie) {
                // a payment from the pot is never short of funds
            }
        }
    }

    /** The least number of entrants each tourney starts with. */
    protected static HashMap _minPlayers = new HashMap();
}
