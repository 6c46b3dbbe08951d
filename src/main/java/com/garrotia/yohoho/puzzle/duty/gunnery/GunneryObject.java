package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleObject;

/**
 * Holds the number of cannonballs available in a gunnery puzzle.
 */
public class GunneryObject extends DutyPuzzleObject
{
    /** The field name of the <code>cannonBalls</code> field. */
    public static final String CANNON_BALLS = "cannonBalls";

    /** How many cannonballs we have. */
    public int cannonBalls;

    /**
     * Requests that the <code>cannonBalls</code> field be set to the
     * specified value. The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the attribute did
     * change. Proxied copies of this object (on clients) will apply the value change when they
     * received the attribute changed notification.
     */
    public void setCannonBalls (int cannonBalls)
    {
        // The change event carries the boxed value. The field is also assigned locally so this
        // copy reads the new count at once.
        requestAttributeChange(CANNON_BALLS, new Integer(cannonBalls));
        this.cannonBalls = cannonBalls;
    }
}
