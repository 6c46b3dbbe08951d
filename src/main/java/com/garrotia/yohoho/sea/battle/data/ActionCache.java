package com.garrotia.yohoho.sea.battle.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.util.ct;
import com.garrotia.yohoho.sea.battle.BattleLog;

import java.util.Arrays;

/**
 * Manages the accounting necessary for tracking which combat actions a client has already built
 * and how close they are to building more.
 */
public class ActionCache extends SimpleStreamableObject
    implements ActionNames, Cloneable
{
    /** The number of each type of action that we've earned. */
    public byte[] counts = new byte[] { 0, 2, 4, 2};

    /** The type of tokens we're progressing towards building. */
    public byte ptype = 2;

    /**
     * Gets the number of actions this cache contains for the specified action type.
     */
    public int getActionCount (byte action)
    {
        assertValidAction(action);
        // assertValidAction has already limited the index to 0 through 3, the four slots of
        // counts.
        return counts[action];
    }

    /**
     * Updates the type of token we're targetting for acquisition.
     */
    public void setTargetAction (byte action)
    {
        assertValidAction(action);
        ptype = action;
    }

    /**
     * Checks that the specified action identifier is valid.
     */
    protected void assertValidAction (byte action)
    {
        // Only the movement ids 0 through 3 pass this check. Negative fire actions built from
        // cannon ids are rejected here.
        if (action < 0 || action > 3) {
            String errmsg = "Invalid action identifier specified " + action + ".";
            throw new IllegalArgumentException(errmsg);
        }
    }

    /**
     * Called when we spend an action in planning our moves.
     */
    public void decrementAction (byte action)
    {
        assertValidAction(action);
        // Spending from an empty slot leaves it at zero rather than going negative.
        counts[action] = (byte)Math.max(counts[action]-1, 0);
    }

    /**
     * Applies a quantity of progress points and checks to see if it pushes the appropriate
     * progress tally over its threshold. If it does, we construct the necessary piece and return
     * its identifier. Otherwise we store the new progress in our progress tally and return
     * <code>-1</code>.
     */
    public byte postProgress (int progress, int tokenAmount)
    {
        // Progress builds up only toward the current target type. Switching ptype leaves the other
        // tallies as they were.
        _progress[ptype] += progress;

        if (_progress[ptype] < tokenAmount) {
            return -1;
        } else {
            // Only one token is built per call, and any excess carries over. For example, with
            // tokenAmount 5, posting 3 and then 3 returns -1, then ptype, and leaves 1 in the
            // tally.
            _progress[ptype] -= tokenAmount;
            // The count is capped at Byte.MAX_VALUE so the byte cast never wraps to a negative
            // count.
            counts[ptype] = (byte)Math.min(counts[ptype] + 1, Byte.MAX_VALUE);
            return ptype;
        }
    }

    /**
     * Returns a byte array containing all the actions cached in this instance.
     */
    public byte[] toArray ()
    {
        int count = 0;
        // Slot 0 (noop) is never listed. With counts {0, 2, 4, 2}, toArray gives {1, 1, 2, 2, 2,
        // 2, 3, 3}.
        for (int ii = 1; ii <= 3; ii++) {
            count += counts[ii];
        }

        byte[] actions = new byte[count];
        int offset = 0;
        for (int ii = 1; ii <= 3; ii++) {
            Arrays.fill(actions, offset, offset+counts[ii], (byte)ii);
            offset += counts[ii];
        }
        return actions;
    }

    public String toString ()
    {
        // The labels print in the order forward, right, left, taken from slots 2, 3 and 1.
        return "[F" + counts[2] + " R" + counts[3] + " L" + counts[1] + "]";
    }

    /**
     * Selects an action identifier randomly from the list of target actions recognized by this
     * cache.
     */
    public static byte chooseRandomAction ()
    {
        // Action 2 fills two of the four entries in TARGETS.
        return TARGETS[ct.a(TARGETS.length)];
    }

    /**
     * Returns true if the supplied token code represents a fire action (built of a cannon).
     */
    public static boolean isFireAction (byte action)
    {
        return (action < 0);
    }

    /**
     * Returns the cannon id represented by the supplied cannon-ish action.
     */
    public static int toCannonId (byte action)
    {
        // This inverts fromCannonId, so cannon id 0 is action -1 and cannon id 1 is action -2.
        return -action - 1;
    }

    /**
     * Converts a cannon id into the corresponding action identifier, which is negative.
     */
    public static byte fromCannonId (int cannonId)
    {
        // Only cannon ids 0 through 127 give a negative byte that round-trips through toCannonId.
        return (byte)(-cannonId - 1);
    }

    /**
     * Returns a copy of this cache with its own counts array.
     */
    public Object clone ()
    {
        try {
            ActionCache cl = (ActionCache) super.clone();
            // counts and _progress each get their own copy, so the clone shares no arrays with
            // this instance.
            cl.counts = new byte[4];
            System.arraycopy(counts, 0, cl.counts, 0, 4);
            cl._progress = _progress.clone();
            return cl;

        } catch (CloneNotSupportedException cnse) {
            // This is reached only if Object.clone refuses, and the class implements Cloneable.
            BattleLog.logException(cnse);
            return null;
        }
    }

    /** Used to morph fractional actions into whole actions. */
    protected transient int[] _progress = new int[counts.length];

    /** An array of all the action identifiers eligible for random selection. */
    protected static final byte[] TARGETS = new byte[] { 2, 2, 1, 3 };
}
