package com.garrotia.yohoho.data;

import com.garrotia.presents.dobj.DObject;

/**
 * Contains the configuration for the treasure system.
 */
public class TreasureConfigObject extends DObject
{
    // AUTO-GENERATED: FIELDS START
    /** The field name of the <code>dailyAllowance</code> field. */
    public static final String DAILY_ALLOWANCE = "dailyAllowance";

    /** The field name of the <code>addedBootyPerSailor</code> field. */
    public static final String ADDED_BOOTY_PER_SAILOR = "addedBootyPerSailor";

    /** The field name of the <code>maxBootyPerSailor</code> field. */
    public static final String MAX_BOOTY_PER_SAILOR = "maxBootyPerSailor";
    // AUTO-GENERATED: FIELDS END

    /** How much booty we dole out as a daily allowance. */
    public int dailyAllowance = 100000;

    /** How much booty we dole out per sailor. */
    public int addedBootyPerSailor = 150;

    /** The maximum amount of booty that will be doled out for a pirate's
     * sailors. */
    public int maxBootyPerSailor = 2000;

    // AUTO-GENERATED: METHODS START
    /**
     * Requests that the <code>dailyAllowance</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setDailyAllowance (int value)
    {
        // The event names the field by DAILY_ALLOWANCE, so that constant must equal the field's
        // name; the int is boxed to travel as an object.
        requestAttributeChange(DAILY_ALLOWANCE, new Integer(value));
        // Stored after the request so code on this side reads the new value at once rather than
        // waiting for the event.
        this.dailyAllowance = value;
    }

    /**
     * Requests that the <code>addedBootyPerSailor</code> field be set to
     * the specified value. The local value will be updated immediately
     * and an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setAddedBootyPerSailor (int value)
    {
        // Same order as setDailyAllowance: request the change, then store the value locally.
        requestAttributeChange(ADDED_BOOTY_PER_SAILOR, new Integer(value));
        this.addedBootyPerSailor = value;
    }

    /**
     * Requests that the <code>maxBootyPerSailor</code> field be set to
     * the specified value. The local value will be updated immediately
     * and an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setMaxBootyPerSailor (int value)
    {
        // Same order again; keep MAX_BOOTY_PER_SAILOR in step with the field name if either is
        // renamed.
        requestAttributeChange(MAX_BOOTY_PER_SAILOR, new Integer(value));
        this.maxBootyPerSailor = value;
    }
    // AUTO-GENERATED: METHODS END
}
