package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.presents.dobj.DObject;

/**
 * Contains config attributes.
 */
public class SwordConfigObject extends DObject
{
    /** The field name of the <code>chainProbability</code> field. */
    public static final String CHAIN_PROBABILITY = "chainProbability";

    /** The field name of the <code>minTargeters</code> field. */
    public static final String MIN_TARGETERS = "minTargeters";

    /** The field name of the <code>maxTargeters</code> field. */
    public static final String MAX_TARGETERS = "maxTargeters";

    /**
     * Requests that the <code>chainProbability</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setChainProbability (float value)
    {
        // The attribute is requested by name, so CHAIN_PROBABILITY must equal the field's name.
        // The same holds for the other two constants.
        requestAttributeChange(
            CHAIN_PROBABILITY, new Float(value));
        // Assigning the field locally lets reads on this object see the value at once, without
        // waiting for the event.
        this.chainProbability = value;
    }

    /**
     * Requests that the <code>minTargeters</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setMinTargeters (int value)
    {
        // The minimum and maximum are set independently, and nothing here keeps minTargeters at or
        // below maxTargeters.
        requestAttributeChange(
            MIN_TARGETERS, new Integer(value));
        this.minTargeters = value;
    }

    /**
     * Requests that the <code>maxTargeters</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setMaxTargeters (int value)
    {
        requestAttributeChange(
            MAX_TARGETERS, new Integer(value));
        this.maxTargeters = value;
    }

    /** AI configuration. */
    public float[] aiBaseDestroy = { 0.07f,0.08f,0.13f,0.18f,0.24f,0.3f,0.38f,0.43f,0.5f,0.55f,0.60f };
    /**
     * These are parallel 11-entry tables, and each aiMaxDestroy value is at or above its
     * aiBaseDestroy entry. They have no setters, so changing them sends no attribute event.
     */
    public float[] aiMaxDestroy = { 0.1f,0.25f,0.37f,0.47f,0.52f,0.6f,0.63f,0.65f,0.69f,0.69f,0.70f };

    /** The probability of a chained attack. */
    public float chainProbability = 0.4f;

    /** The minimum number of players that can simultaneously target a player. */
    public int minTargeters = 1;

    /** The maximum number of players that can target a single player. */
    public int maxTargeters = 4;
}
