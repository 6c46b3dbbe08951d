package com.garrotia.yohoho.puzzle.fray.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.money.data.Wager;

import java.util.Iterator;

/**
 * Contains the distributed state of a fray prior to the start of the
 * puzzle.
 */
public class FrayObject extends DObject
{
    /** The fray state indicating that we're still waiting to start the
     * puzzle and are accepting participants. */
    public static final int PENDING = 0;

    /** The fray state indicating that the puzzle has started. */
    public static final int STARTED = 1;

    /** The fray state indicating that the puzzle was cancelled. */
    public static final int CANCELLED = 2;

    /** The fray state. */
    public int state = PENDING;

    /** Configuration information for the puzzle that is about to
     * commence. */
    public FrayPuzzleConfig config;

    /** Contains the wager for the puzzle in question. */
    public Wager wager;

    /** The initiator of the fray. */
    public Participant initiator;

    /** The fray's (current) participants. */
    public DSet participants = new DSet();

    /** Provides access to fray services. */
    public FrayMarshaller frayService;

    /**
     * Returns the number of participants on the specified team.
     */
    public int countParticipants (int teamNo)
    {
        // A team number that no participant has, including one outside the configured range,
        // yields 0.
        int count = 0;
        Iterator iter = participants.entries();
        while (iter.hasNext()) {
            if (((Participant)iter.next()).teamNo == teamNo) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns true if the fray is evenly matched (all teams have the same
     * number of participants).
     */
    public boolean evenlyMatched ()
    {
        // count up the number of people in each team
        int[] counts = new int[config.getTeamCount()];
        // Each teamNo is used directly as an index, so every participant's team must lie in 0 to
        // getTeamCount() - 1 or this throws. With no participants every count is zero and the fray
        // counts as evenly matched.
        Iterator iter = participants.entries();
        while (iter.hasNext()) {
            counts[((Participant)iter.next()).teamNo]++;
        }

        // make sure everyone has the same number
        for (int ii = 1; ii < counts.length; ii++) {
            // For example, counts {2, 2, 1} give false and {2, 2, 2} give true. A single team
            // always matches.
            if (counts[ii] != counts[0]) {
                return false;
            }
        }

        return true;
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
        // The change event carries the new value, and the local field is set at once, so server
        // code sees the new state before the event is delivered.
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
    public void setConfig (FrayPuzzleConfig value)
    {
        requestAttributeChange(CONFIG, value);
        this.config = value;
    }

    /**
     * Requests that the <code>wager</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setWager (Wager value)
    {
        requestAttributeChange(WAGER, value);
        this.wager = value;
    }

    /**
     * Requests that the <code>initiator</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setInitiator (Participant value)
    {
        requestAttributeChange(INITIATOR, value);
        this.initiator = value;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>participants</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void addToParticipants (DSet.Entry elem)
    {
        // Unlike the setters, the entry methods leave the local set untouched until the event
        // comes back. countParticipants called right after this will not yet include the new
        // entry.
        requestEntryAdd(PARTICIPANTS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>participants</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromParticipants (Comparable key)
    {
        // Participants are keyed by username, so the key passed here is a username string.
        requestEntryRemove(PARTICIPANTS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>participants</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void updateParticipants (DSet.Entry elem)
    {
        // The entry is matched by its key, so its username must not change.
        requestEntryUpdate(PARTICIPANTS, elem);
    }

    /**
     * Requests that the <code>participants</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setParticipants (DSet value)
    {
        // Replaces the whole set in one event rather than changing it entry by entry.
        requestAttributeChange(PARTICIPANTS, value);
        this.participants = value;
    }

    /**
     * Requests that the <code>frayService</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setFrayService (FrayMarshaller value)
    {
        requestAttributeChange(FRAY_SERVICE, value);
        this.frayService = value;
    }

    /** The field name of the <code>state</code> field. */
    public static final String STATE = "state";

    /** The field name of the <code>config</code> field. */
    public static final String CONFIG = "config";

    /** The field name of the <code>wager</code> field. */
    public static final String WAGER = "wager";

    /** The field name of the <code>initiator</code> field. */
    public static final String INITIATOR = "initiator";

    /** The field name of the <code>participants</code> field. */
    public static final String PARTICIPANTS = "participants";

    /** The field name of the <code>frayService</code> field. */
    public static final String FRAY_SERVICE = "frayService";
}
