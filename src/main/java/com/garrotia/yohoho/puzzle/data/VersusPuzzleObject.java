package com.garrotia.yohoho.puzzle.data;

import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.yohoho.money.data.Wager;

/**
 * Contains the data needed by clients that are participating in a versus puzzle game.
 */
public class VersusPuzzleObject extends PuzzleObject
{
    /** The field name of the <code>wagers</code> field. */
    public static final String WAGERS = "wagers";

    /** An array containing the wagers on this game, if any. */
    public Wager[] wagers;

    /**
     * Returns true if this game has a non-empty array of wagers available; false if not.
     */
    public boolean hasWagers ()
    {
        // A null array and an empty array both count as having no wagers.
        return (wagers != null && wagers.length > 0);
    }

    /**
     * Requests that the <code>wagers</code> field be set to the
     * specified value.
     */
    public void setWagers (Wager[] value)
    {
        requestAttributeChange(WAGERS, value);
        this.wagers = value;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>wagers</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setWagersAt (Wager value, int index)
    {
        // wagers must already hold an array that reaches index. Only the one element is sent, and
        // the local copy is written after the request.
        requestElementUpdate(WAGERS, value, index);
        wagers[index] = value;
    }
}
