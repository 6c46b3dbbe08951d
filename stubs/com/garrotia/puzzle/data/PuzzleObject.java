// Stand-in for the engine's puzzle game object.
package com.garrotia.puzzle.data;

import com.garrotia.parlor.game.GameObject;

public class PuzzleObject extends GameObject
{
    public static final String STATE = "state";
    public static final String SEED = "seed";
    public static final String DIFFICULTY = "difficulty";
    public static final String SUMMARIES = "summaries";
    public static final String PLAYER_STATUS = "playerStatus";
    public static final String ROUND_ID = "roundId";

    /** The state of a game that has ended. */
    public static final int GAME_OVER = 2;

    /** The status of a player knocked out of the puzzle. */
    public static final int PLAYER_KNOCKED_OUT = 1;

    /** The service through which players report their progress. */
    public PuzzleMarshaller puzzleService;

    /** The seed from which every player's board is made. */
    public long seed;

    /** The number of the round being played (it goes up each time the puzzle starts over). */
    public int roundId;

    /** The puzzle's difficulty level. */
    public int difficulty;

    /** Each player's status (see {@link #PLAYER_KNOCKED_OUT}), by player index. */
    public int[] playerStatus;

    /** A summary of each player's board, by player index. */
    public BoardSummary[] summaries;

    /** A player knocked out of the puzzle is no longer active in it. */
    public boolean isActivePlayer (int pidx) {
        return super.isActivePlayer(pidx) &&
            (playerStatus == null || playerStatus[pidx] != PLAYER_KNOCKED_OUT);
    }

    public void setState (int value) {
        requestAttributeChange(STATE, new Integer(value));
        state = value;
    }

    public void setSeed (long value) {
        requestAttributeChange(SEED, new Long(value));
        seed = value;
    }

    public void setRoundId (int value) {
        requestAttributeChange(ROUND_ID, new Integer(value));
        roundId = value;
    }

    public void setPlayerStatusAt (int value, int index) {
        requestElementUpdate(PLAYER_STATUS, new Integer(value), index);
        playerStatus[index] = value;
    }

    public void setSummariesAt (BoardSummary value, int index) {
        requestElementUpdate(SUMMARIES, value, index);
        summaries[index] = value;
    }
}
