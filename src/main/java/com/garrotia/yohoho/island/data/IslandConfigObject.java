package com.garrotia.yohoho.island.data;

import com.garrotia.presents.dobj.DObject;

/**
 * Contains configuration information for the island system.
 */
public class IslandConfigObject extends DObject
{
    /** The field name of the <code>newbieMinPopulation</code> field. */
    public static final String NEWBIE_MIN_POPULATION = "newbieMinPopulation";

    /** The field name of the <code>newbieTargetPopulation</code> field. */
    public static final String NEWBIE_TARGET_POPULATION = "newbieTargetPopulation";

    /** The field name of the <code>throttleMinPopulation</code> field. */
    public static final String THROTTLE_MIN_POPULATION = "throttleMinPopulation";

    /** The field name of the <code>throttleMaxPopulation</code> field. */
    public static final String THROTTLE_MAX_POPULATION = "throttleMaxPopulation";
    // AUTO-GENERATED: FIELDS END

    // AUTO-GENERATED: METHODS START
    /**
     * Requests that the <code>newbieMinPopulation</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will
     * apply the value change when they received the attribute changed
     * notification.
     */
    public void setNewbieMinPopulation (int value)
    {
        // Each generated setter requests the event with the boxed value before writing the field.
        // The local copy changes at once, while other copies change only when the event arrives.
        // Each name constant must equal its field name.
        requestAttributeChange(NEWBIE_MIN_POPULATION, new Integer(value));
        this.newbieMinPopulation = value;
    }

    /**
     * Requests that the <code>newbieTargetPopulation</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will
     * apply the value change when they received the attribute changed
     * notification.
     */
    public void setNewbieTargetPopulation (int value)
    {
        // No setter checks a value against its pair. The defaults keep the newbie minimum below
        // the target, 50 against 150.
        requestAttributeChange(NEWBIE_TARGET_POPULATION, new Integer(value));
        this.newbieTargetPopulation = value;
    }

    /**
     * Requests that the <code>throttleMinPopulation</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will
     * apply the value change when they received the attribute changed
     * notification.
     */
    public void setThrottleMinPopulation (int value)
    {
        requestAttributeChange(THROTTLE_MIN_POPULATION, new Integer(value));
        this.throttleMinPopulation = value;
    }

    /**
     * Requests that the <code>throttleMaxPopulation</code> field be set to the
     * specified value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients) will
     * apply the value change when they received the attribute changed
     * notification.
     */
    public void setThrottleMaxPopulation (int value)
    {
        // The throttle defaults likewise keep the minimum below the maximum, 750 against 1500.
        // starters has no name constant or setter, so changing it raises no attribute event.
        requestAttributeChange(THROTTLE_MAX_POPULATION, new Integer(value));
        this.throttleMaxPopulation = value;
    }
    // AUTO-GENERATED: METHODS END

    /**
     * The minimum newbie population setting.
     */
    public int newbieMinPopulation = 50;

    /**
     * The target newbie population setting.
     */
    public int newbieTargetPopulation = 150;

    /**
     * The minimum number of players that must be logged on before we'll
     * start throttling new island logon.
     */
    public int throttleMinPopulation = 750;

    /**
     * The maximum number of players that we'll support.
     */
    public int throttleMaxPopulation = 1500;

    /**
     * The names of the starter islands.
     */
    public String[] starters = {
        "Alpha", "Winter", "Turtle", "Guava", "Epsilon", "Gaea" };
}
