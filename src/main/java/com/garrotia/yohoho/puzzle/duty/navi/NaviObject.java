package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleObject;

/**
 * The Navigation puzzle distributed object.
 */
public class NaviObject extends DutyPuzzleObject
{
    /** The field name of the <code>startingLevel</code> field. */
    public static final String STARTING_LEVEL = "startingLevel";

    /** The level at which play begins. */
    public int startingLevel;

    /**
     * Requests that the <code>startingLevel</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setStartingLevel (int startingLevel)
    {
        // The change event carries a boxed copy of the new value; the field is then set so local
        // reads see it before the event comes back.
        requestAttributeChange(STARTING_LEVEL, new Integer(startingLevel));
        this.startingLevel = startingLevel;
    }
}
