// Stand-in for the engine's puzzle service marshaller, with its handlers in the server stand-in.
package com.garrotia.puzzle.data;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer;
import com.garrotia.puzzle.PuzzleLog;

import java.util.Random;

public class PuzzleMarshaller extends InvocationMarshaller
{
    public static final int UPDATE_PROGRESS = 1;
    public static final int PLAYER_DONE = 2;
    public static final int RESET_GAME = 3;
    public static final int START_PUZZLE = 4;

    /** Reports a player's moves and a summary of their board. */
    public void updateProgress (Client client, PuzzleObject puzobj, int[] events,
                                BoardSummary summary) {
        sendRequest(client, UPDATE_PROGRESS, new Object[] {
            puzobj, events, summary });
    }

    /** Reports that a player's board has filled up: the player is out. */
    public void playerDone (Client client, PuzzleObject puzobj) {
        sendRequest(client, PLAYER_DONE, new Object[] { puzobj });
    }

    /** Asks for the puzzle to start over on a new board. */
    public void resetGame (Client client, PuzzleObject puzobj) {
        sendRequest(client, RESET_GAME, new Object[] { puzobj });
    }

    /** Asks for a puzzle to be started for us; the listener gets the oid of its object. */
    public void startPuzzle (Client client, PuzzleConfig config,
                             com.garrotia.presents.client.b3$2 listener) {
        ResultMarshaller rlist = new ResultMarshaller();
        rlist.listener = listener;
        sendRequest(client, START_PUZZLE, new Object[] { config, rlist });
    }

    static {
        PresentsServer.register(PuzzleMarshaller.class, UPDATE_PROGRESS, new PresentsServer.Handler() {
            public void handle (DObject caller, Object[] args) {
                PuzzleObject puzobj = puzzle(args);
                int pidx = puzobj.getPlayerIndex(((BodyObject)caller).username);
                PuzzleLog.logDebug("Progress [puzzle=" + puzobj.getOid() + ", pidx=" + pidx +
                                   ", events=" + ((int[])args[1]).length + "].");
                if (pidx >= 0 && args[2] != null) {
                    if (puzobj.summaries == null) {
                        puzobj.summaries = new BoardSummary[puzobj.players.length];
                    }
                    puzobj.setSummariesAt((BoardSummary)args[2], pidx);
                }
            }
        });
        PresentsServer.register(PuzzleMarshaller.class, PLAYER_DONE, new PresentsServer.Handler() {
            public void handle (DObject caller, Object[] args) {
                PuzzleObject puzobj = puzzle(args);
                int pidx = puzobj.getPlayerIndex(((BodyObject)caller).username);
                if (pidx < 0 || !puzobj.isInPlay()) {
                    return;
                }
                if (puzobj.playerStatus == null) {
                    puzobj.playerStatus = new int[puzobj.players.length];
                }
                puzobj.setPlayerStatusAt(PuzzleObject.PLAYER_KNOCKED_OUT, pidx);
                // the game ends when one player is left (or the only player is out)
                int left = 0;
                for (int ii = 0; ii < puzobj.players.length; ii++) {
                    if (puzobj.isActivePlayer(ii) &&
                        puzobj.playerStatus[ii] != PuzzleObject.PLAYER_KNOCKED_OUT) {
                        left++;
                    }
                }
                if (left <= ((puzobj.getPlayerCount() > 1) ? 1 : 0)) {
                    boolean[] winners = new boolean[puzobj.players.length];
                    for (int ii = 0; ii < winners.length; ii++) {
                        winners[ii] = puzobj.isActivePlayer(ii) &&
                            puzobj.playerStatus[ii] != PuzzleObject.PLAYER_KNOCKED_OUT;
                    }
                    puzobj.winners = winners;
                    puzobj.setState(PuzzleObject.GAME_OVER);
                }
            }
        });
        PresentsServer.register(PuzzleMarshaller.class, RESET_GAME, new PresentsServer.Handler() {
            public void handle (DObject caller, Object[] args) {
                PuzzleObject puzobj = puzzle(args);
                if (puzobj.isInPlay()) {
                    puzobj.setRoundId(puzobj.roundId + 1);
                    puzobj.setSeed(_rando.nextLong());
                }
            }
        });
    }

    /** Returns the puzzle object of a request (one instance serves the client and the server). */
    protected static PuzzleObject puzzle (Object[] args) {
        return (PuzzleObject)args[0];
    }

    protected static Random _rando = new Random();
}
