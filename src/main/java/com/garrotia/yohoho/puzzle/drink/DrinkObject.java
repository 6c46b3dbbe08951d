package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.parlor.turn.zj;
import com.garrotia.yohoho.puzzle.data.VersusPuzzleObject;
import com.garrotia.yohoho.puzzle.drink.util.PieceUtil;

import java.util.Arrays;

/**
 * Shared state of a drink game. discards, passedOut and scores are all indexed by player index.
 */
public class DrinkObject extends VersusPuzzleObject
    implements zj
{
    /** The field name of the <code>drinkGameService</code> field. */
    public static final String DRINK_GAME_SERVICE = "drinkGameService";

    /** The field name of the <code>turnHolder</code> field. */
    public static final String TURN_HOLDER = "turnHolder";

    /** The field name of the <code>currentPiece</code> field. */
    public static final String CURRENT_PIECE = "currentPiece";

    /** The field name of the <code>board</code> field. */
    public static final String BOARD = "board";

    /** The field name of the <code>discards</code> field. */
    public static final String DISCARDS = "discards";

    /** The field name of the <code>passedOut</code> field. */
    public static final String PASSED_OUT = "passedOut";

    /** The field name of the <code>scores</code> field. */
    public static final String SCORES = "scores";

    /** A handle on our drink game services (which we use to place and discard pieces). */
    public DrinkGameMarshaller drinkGameService;

    /** The username of the current turn holder. */
    public String turnHolder;

    /** The current piece that the turn holder must place or discard on the board. */
    public int currentPiece;

    /** The game board. */
    public DrinkBoard board;

    /** The discard tally of each player, raised by discards and lowered by placements. */
    public int[] discards;

    /** Whether each player has passed out or not. */
    public boolean[] passedOut;

    /** The list of scores. */
    public int[] scores;

    /**
     * Returns true if no player has a positive score.
     */
    public boolean isDraw ()
    {
        // A null scores array counts as a draw, as do scores that are all zero or negative.
        int scount = (scores == null) ? 0 : scores.length;
        for (int ii = 0; ii < scount; ii++) {
            if (scores[ii] > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Assigns the specified array to indicate valid winners by looking at the points.
     */
    public void assignWinners (boolean[] awinners)
    {
        // we only consider the scores of the active players
        int max = getMaxActiveScore();

        // any players with the max score get marked as winners
        for (int ii = 0; ii < awinners.length; ii++) {
            // Every active player tied at the top score is marked a winner. Inactive players never
            // are, even at that score.
            awinners[ii] = isActivePlayer(ii) && (scores[ii] == max);
        }
    }

    /**
     * Returns the maximum active score.
     */
    public int getMaxActiveScore ()
    {
        // we only consider the scores of the active players
        int max = Integer.MIN_VALUE;
        // Returns Integer.MIN_VALUE when scores is null or no player is active.
        int scount = (scores == null) ? 0 : scores.length;
        for (int ii = 0; ii < scount; ii++) {
            if (isActivePlayer(ii)) {
                max = Math.max(max, scores[ii]);
            }
        }
        return max;
    }

    /**
     * Returns the number of drinks shown for this player.
     */
    public int getDrinkCount (int pidx)
    {
        if (discards == null) {
            return 0;
        }

        // calculate the number of drinks for this player
        float fcount = discards[pidx] / (float) DISCARD_INCREMENT;
        // Worked example: a tally of 4 gives 4 / 3 = 1.33, rounded up to 2 drinks. Any tally above
        // 6 shows the cap of 3.
        int drinks = (int)Math.ceil(fcount);
        return Math.min(drinks, 3);
    }

    /**
     * Returns whether or not the player is one whom the drinks have affected enough that
     * their board is wrecked.
     */
    public boolean isDrunk (int pidx)
    {
        // With no tally, nobody is drunk. Otherwise drunk means a tally above 2 * 3 = 6, so 7 or
        // more, which is also where getDrinkCount reaches its cap.
        if (discards == null) {
            return false;
        }

        // the player is drunk once the tally exceeds the drink limit
        return (discards[pidx] > (MAX_DRINKS * DISCARD_INCREMENT));
    }

    public boolean isPassedOut (int pidx)
    {
        // passedOut must already be set; there is no null check here.
        return passedOut[pidx];
    }

    public int getPassedOutCount ()
    {
        int count = 0;
        // The count runs over players, so passedOut must be at least that long.
        for (int ii = 0; ii < players.length; ii++) {
            if (isPassedOut(ii)) {
                count++;
            }
        }
        return count;
    }

    public void reset ()
    {
        // Scores are left as they are. Only the board, discard tallies and passed-out flags
        // restart.
        board.reset();
        Arrays.fill(discards, 0);
        Arrays.fill(passedOut, false);
    }

    /**
     * Worked example: a tally of 7 drops to 4, so the player stays passed out. A tally of 3 or
     * less drops to 0, so the player is awake and the tally is set back to 3, one discard's worth.
     */
    public void rested (int pidx)
    {
        // decrement by one increment
        discards[pidx] = Math.max(discards[pidx] - DISCARD_INCREMENT, 0);

        // the player is passed out if any discards remain
        passedOut[pidx] = (discards[pidx] > 0);
        // After a rest, an awake player never has an empty tally.
        if (!passedOut[pidx]) {
            // otherwise reset the tally to a single increment
            discards[pidx] = DISCARD_INCREMENT;
        }
    }

    /**
     * Hooks leave the tally unchanged. Other pieces take off 1, never going below 0, so three
     * placements undo one discard.
     */
    public void placed (int pidx, int piece)
    {
        // the player placed a piece

        if (!PieceUtil.isHook(piece)) {
            // decrement the number of discards we have
            discards[pidx] = Math.max(discards[pidx] - DISCARD_DECREMENT, 0);
        }
    }

    /**
     * Each discard adds 3, with no upper bound on the tally.
     */
    public void discarded (int pidx)
    {
        // the player discarded a piece

        // increment by our default increment
        discards[pidx] += DISCARD_INCREMENT;
    }

    /**
     * True once the passed-out count reaches getPlayerCount().
     */
    public boolean isOverPassed ()
    {
        return (getPassedOutCount() >= getPlayerCount());
    }

    @Override // from zj
    public String getTurnHolderFieldName()
    {
        return TURN_HOLDER;
    }

    @Override // from zj
    public String getTurnHolder()
    {
        return turnHolder;
    }

    @Override // from zj
    public String[] getPlayers()
    {
        return players;
    }

    /**
     * Requests that the <code>drinkGameService</code> field be set to the
     * specified value.
     */
    public void setDrinkGameService (DrinkGameMarshaller value)
    {
        requestAttributeChange(DRINK_GAME_SERVICE, value);
        this.drinkGameService = value;
    }

    /**
     * Requests that the <code>turnHolder</code> field be set to the
     * specified value.
     */
    public void setTurnHolder (String value)
    {
        requestAttributeChange(TURN_HOLDER, value);
        this.turnHolder = value;
    }

    /**
     * Requests that the <code>currentPiece</code> field be set to the
     * specified value.
     */
    public void setCurrentPiece (int value)
    {
        // The value is boxed because the attribute change carries an object. The local field is
        // written after the request.
        requestAttributeChange(CURRENT_PIECE, new Integer(value));
        this.currentPiece = value;
    }

    /**
     * Requests that the <code>board</code> field be set to the
     * specified value.
     */
    public void setBoard (DrinkBoard value)
    {
        requestAttributeChange(BOARD, value);
        this.board = value;
    }

    /**
     * Requests that the <code>discards</code> field be set to the
     * specified value.
     */
    public void setDiscards (int[] value)
    {
        requestAttributeChange(DISCARDS, value);
        this.discards = value;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>discards</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setDiscardsAt (int value, int index)
    {
        // discards must already hold an array that reaches index. Only this element is sent, not
        // the whole array.
        requestElementUpdate(DISCARDS, new Integer(value), index);
        discards[index] = value;
    }

    /**
     * Requests that the <code>passedOut</code> field be set to the
     * specified value.
     */
    public void setPassedOut (boolean[] value)
    {
        requestAttributeChange(PASSED_OUT, value);
        this.passedOut = value;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>passedOut</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setPassedOutAt (boolean value, int index)
    {
        requestElementUpdate(PASSED_OUT, new Boolean(value), index);
        passedOut[index] = value;
    }

    /**
     * Requests that the <code>scores</code> field be set to the
     * specified value.
     */
    public void setScores (int[] value)
    {
        requestAttributeChange(SCORES, value);
        this.scores = value;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>scores</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setScoresAt (int value, int index)
    {
        requestElementUpdate(SCORES, new Integer(value), index);
        scores[index] = value;
    }

    /** The number of drinks beyond which a player counts as drunk. */
    protected static final int MAX_DRINKS = 2;

    /** The amount added to a player's discard tally for each discard. */
    protected static final int DISCARD_INCREMENT = 3;

    /** The amount removed from a player's discard tally for each piece placed
     * (hooks remove nothing). */
    protected static final int DISCARD_DECREMENT = 1;

    /** A transient pass counter. */
    protected transient int _passCount;
}
