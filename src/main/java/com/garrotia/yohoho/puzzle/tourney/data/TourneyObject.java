package com.garrotia.yohoho.puzzle.tourney.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.money.data.Wager;

/**
 * Shared state for one tourney. Most setters request a change event and also assign the field
 * locally. The participants add, remove and update calls only request a change, so the set changes
 * later.
 */
public class TourneyObject extends DObject
{
    /** The field name of the <code>creator</code> field. */
    public static final String CREATOR = "creator";

    /** The field name of the <code>state</code> field. */
    public static final String STATE = "state";

    /** The field name of the <code>config</code> field. */
    public static final String CONFIG = "config";

    /** The field name of the <code>entryFee</code> field. */
    public static final String ENTRY_FEE = "entryFee";

    /** The field name of the <code>potBonus</code> field. */
    public static final String POT_BONUS = "potBonus";

    /** The field name of the <code>participants</code> field. */
    public static final String PARTICIPANTS = "participants";

    /** The field name of the <code>startsIn</code> field. */
    public static final String STARTS_IN = "startsIn";

    /** The field name of the <code>round</code> field. */
    public static final String ROUND = "round";

    /** The field name of the <code>games</code> field. */
    public static final String GAMES = "games";

    /** The field name of the <code>potDistribution</code> field. */
    public static final String POT_DISTRIBUTION = "potDistribution";

    /** The field name of the <code>pot</code> field. */
    public static final String POT = "pot";

    /** The field name of the <code>tourneyService</code> field. */
    public static final String TOURNEY_SERVICE = "tourneyService";

    /**
     * Values for state. A new object starts as PENDING.
     */
    public static final int PENDING = 0;
    public static final int STARTED = 1;
    public static final int CANCELLED = 2;
    public static final int FINISHED = 3;

    public String creator;
    public int state = PENDING;
    /**
     * Supplies getPlayersPerSide for the puzzle being played.
     */
    public TourneyPuzzleConfig config;
    /**
     * A plain int, while potBonus and pot are Wager values.
     */
    public int entryFee;
    public Wager potBonus;
    /**
     * Starts as an empty set rather than null. Participant entries in it are keyed by username.
     */
    public DSet participants = new DSet();
    public int startsIn;
    /**
     * Rounds count down. The first round has the highest number, and round 1 holds a single game.
     */
    public int round;
    /**
     * Holds every round's games in one flat array, first round first. TourneyRounds.getGameOffset
     * gives the index where a round begins.
     */
    public TourneyGame[] games;
    /**
     * Values for potDistribution. WINNER_TAKES_ALL is the default.
     */
    public static final int WINNER_TAKES_ALL = 0;
    public static final int CASCADE = 1;
    public int potDistribution = WINNER_TAKES_ALL;
    public Wager pot;
    /**
     * Clients use this marshaller to send join and leave requests for this tourney.
     */
    public TourneyMarshaller tourneyService;

    public TourneyObject ()
    {
    }

    /**
     * Requests that the <code>creator</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setCreator (String value)
    {
        requestAttributeChange(CREATOR, value);
        this.creator = value;
    }

    /**
     * Requests that the <code>state</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setState (int value)
    {
        requestAttributeChange(STATE, new Integer(value));
        this.state = value;
    }

    /**
     * Requests that the <code>config</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setConfig (TourneyPuzzleConfig value)
    {
        requestAttributeChange(CONFIG, value);
        this.config = value;
    }

    /**
     * Requests that the <code>entryFee</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setEntryFee (int value)
    {
        requestAttributeChange(ENTRY_FEE, new Integer(value));
        this.entryFee = value;
    }

    /**
     * Requests that the <code>potBonus</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPotBonus (Wager value)
    {
        requestAttributeChange(POT_BONUS, value);
        this.potBonus = value;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>participants</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void addToParticipants (DSet.Entry elem)
    {
        requestEntryAdd(PARTICIPANTS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>participants</code> set. The set will not change until
     * the event is actually propagated through the system.
     */
    public void removeFromParticipants (Comparable key)
    {
        requestEntryRemove(PARTICIPANTS, key);
    }

    /**
     * Requests that the supplied entry be updated in the
     * <code>participants</code> set. Note that an entry with a matching
     * key must exist in the set or the update will fail. The set will not
     * change until the event is actually propagated through the system.
     */
    public void updateParticipants (DSet.Entry elem)
    {
        requestEntryUpdate(PARTICIPANTS, elem);
    }

    /**
     * Requests that the <code>participants</code> field be set to the
     * specified value.
     */
    public void setParticipants (DSet value)
    {
        requestAttributeChange(PARTICIPANTS, value);
        this.participants = value;
    }

    /**
     * Requests that the <code>startsIn</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setStartsIn (int value)
    {
        requestAttributeChange(STARTS_IN, new Integer(value));
        this.startsIn = value;
    }

    /**
     * Requests that the <code>round</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setRound (int value)
    {
        requestAttributeChange(ROUND, new Integer(value));
        this.round = value;
    }

    /**
     * Requests that the <code>games</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setGames (TourneyGame[] value)
    {
        requestAttributeChange(GAMES, value);
        this.games = value;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>games</code> field be set to the specified
     * value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that
     * the attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setGamesAt (TourneyGame value, int index)
    {
        requestElementUpdate(GAMES, value, index);
        this.games[index] = value;
    }

    /**
     * Requests that the <code>potDistribution</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPotDistribution (int value)
    {
        requestAttributeChange(POT_DISTRIBUTION, new Integer(value));
        this.potDistribution = value;
    }

    /**
     * Requests that the <code>pot</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPot (Wager value)
    {
        requestAttributeChange(POT, value);
        this.pot = value;
    }

    /**
     * Requests that the <code>tourneyService</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setTourneyService (TourneyMarshaller value)
    {
        requestAttributeChange(TOURNEY_SERVICE, value);
        this.tourneyService = value;
    }
}
