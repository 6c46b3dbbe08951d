// Stand-in for the server's drink game manager: puts a full table into play and answers its moves by the drink game's rules.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.parlor.game.GameObject;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.yohoho.puzzle.drink.DrinkBoard;
import com.garrotia.yohoho.puzzle.drink.DrinkConfig;
import com.garrotia.yohoho.puzzle.drink.DrinkGameMarshaller;
import com.garrotia.yohoho.puzzle.drink.DrinkObject;
import com.garrotia.yohoho.puzzle.drink.GameEvent;
import com.garrotia.yohoho.puzzle.party.data.PartyInfo;
import com.garrotia.yohoho.puzzle.party.data.PartyMarshaller;

import java.util.Random;

public class DrinkHandlers
{
    /** Registers the drink game's handlers, and starts a party's game once its table is full. */
    public static void init (final PresentsServer server)
    {
        final PresentsServer.Handler join =
            server.findHandler(PartyMarshaller.class, PartyMarshaller.JOIN_PARTY_PUZZLE);
        PresentsServer.register(PartyMarshaller.class, PartyMarshaller.JOIN_PARTY_PUZZLE,
                                (caller, args) -> {
            join.handle(caller, args);
            PuzzleObject puzobj = PuzzleHandlers.played(caller);
            for (int ii = 0; ii < puzobj.players.length; ii++) {
                if (puzobj.players[ii] == null) {
                    return;
                }
            }
            PartyInfo info = (PartyInfo)PuzzleHandlers._parties.get(new Integer(puzobj.getOid()));
            if (puzobj instanceof DrinkObject && info != null) {
                start((DrinkObject)puzobj, (DrinkConfig)info.config);
            }
        });

        // placePiece (x, y): the turn holder's piece goes on the board, and the turn passes on
        PresentsServer.register(DrinkGameMarshaller.class, DrinkGameMarshaller.PLACE_PIECE,
                                (caller, args) -> {
            DrinkObject dobj = turnHolders(caller);
            dobj.postEvent(new GameEvent(dobj.getOid(), GameEvent.PLACED,
                                         dobj.getPlayerIndex(dobj.turnHolder), dobj.currentPiece,
                                         (Integer)args[0], (Integer)args[1]));
            endTurn(dobj);
        });

        // discardPiece (): the turn holder drinks instead, and the turn passes on
        PresentsServer.register(DrinkGameMarshaller.class, DrinkGameMarshaller.DISCARD_PIECE,
                                (caller, args) -> {
            DrinkObject dobj = turnHolders(caller);
            dobj.postEvent(new GameEvent(dobj.getOid(), GameEvent.DISCARDED,
                                         dobj.getPlayerIndex(dobj.turnHolder), dobj.currentPiece,
                                         -1, -1));
            endTurn(dobj);
        });
    }

    /** Sets the table's game up (an empty board, no drinks, no scores) and puts it into play. */
    protected static void start (DrinkObject dobj, DrinkConfig config)
    {
        int count = dobj.players.length;
        _configs.put(new Integer(dobj.getOid()), config);
        dobj.board = new DrinkBoard(config.boardWidth, config.boardHeight);
        dobj.discards = new int[count];
        dobj.passedOut = new boolean[count];
        dobj.scores = new int[count];
        dobj.roundId = 1;
        dobj.seed = _rando.nextLong();
        dobj.setState(GameObject.IN_PLAY);
        // the first turn starts once the game has
        dobj.setCurrentPiece(joker(config));
        dobj.setTurnHolder(dobj.players[0]);
    }

    /** Returns the drink game the caller plays, if the caller holds its turn. */
    protected static DrinkObject turnHolders (DObject caller)
        throws InvocationException
    {
        PuzzleObject puzobj = PuzzleHandlers.played(caller);
        if (!(puzobj instanceof DrinkObject) || !puzobj.isInPlay() ||
            !((BodyObject)caller).username.equals(((DrinkObject)puzobj).turnHolder)) {
            throw new InvocationException("m.not_your_turn");
        }
        return (DrinkObject)puzobj;
    }

    /**
     * Ends the turn: the round is over once the board is all stained or every player has passed
     * out (then the next round starts, or after the config's last round the game ends with the
     * best scores winning); else the next seat gets the turn and a new piece.
     */
    protected static void endTurn (DrinkObject dobj)
    {
        DrinkConfig config = (DrinkConfig)_configs.get(new Integer(dobj.getOid()));
        int next = (dobj.getPlayerIndex(dobj.turnHolder) + 1) % dobj.players.length;
        if (dobj.board.getStainedCount() >= dobj.board.size() || dobj.isOverPassed()) {
            if (dobj.roundId >= config.roundCount) {
                boolean[] winners = new boolean[dobj.players.length];
                dobj.assignWinners(winners);
                dobj.winners = winners;
                PuzzleHandlers.payWagers(dobj);
                dobj.setState(PuzzleObject.GAME_OVER);
                return;
            }
            dobj.setRoundId(dobj.roundId + 1);
            dobj.reset();
            dobj.setCurrentPiece(joker(config));
            dobj.setTurnHolder(dobj.players[next]);
            return;
        }
        // a passed out player's turn is spent resting (the players' clients rest them)
        for (int ii = 0; ii < dobj.players.length; ii++) {
            dobj.setCurrentPiece(deal(config));
            boolean resting = dobj.isPassedOut(next);
            dobj.setTurnHolder(dobj.players[next]);
            if (!resting) {
                return;
            }
            next = (next + 1) % dobj.players.length;
        }
    }

    /** Deals a piece: a container and a drink, each from one up to the config's count. */
    protected static int deal (DrinkConfig config)
    {
        return ((1 + _rando.nextInt(config.containerCount)) << 8) |
            (1 + _rando.nextInt(config.drinkCount));
    }

    /**
     * Deals the first piece of a round: a joker (container 13, which may go anywhere on the
     * empty board) holding a drink.
     */
    protected static int joker (DrinkConfig config)
    {
        return (13 << 8) | (1 + _rando.nextInt(config.drinkCount));
    }

    /** The config of each game, by its object's oid. */
    protected static java.util.HashMap _configs = new java.util.HashMap();

    protected static Random _rando = new Random();
}
