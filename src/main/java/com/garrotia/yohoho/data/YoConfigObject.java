package com.garrotia.yohoho.data;

import com.garrotia.presents.dobj.DObject;

/**
 * Contains server-wide configuration settings.
 */
public class YoConfigObject extends DObject
{
    // AUTO-GENERATED: FIELDS START
    /** The field name of the <code>openToPublic</code> field. */
    public static final String OPEN_TO_PUBLIC = "openToPublic";

    /** The field name of the <code>nonAdminsAllowed</code> field. */
    public static final String NON_ADMINS_ALLOWED = "nonAdminsAllowed";

    /** The field name of the <code>tradeShipsEnabled</code> field. */
    public static final String TRADE_SHIPS_ENABLED = "tradeShipsEnabled";

    /** The field name of the <code>monstersEnabled</code> field. */
    public static final String MONSTERS_ENABLED = "monstersEnabled";

    /** The field name of the <code>curseEnabled</code> field. */
    public static final String CURSE_ENABLED = "curseEnabled";

    /** The field name of the <code>economyEnabled</code> field. */
    public static final String ECONOMY_ENABLED = "economyEnabled";

    /** The field name of the <code>freeTrials</code> field. */
    public static final String FREE_TRIALS = "freeTrials";

    /** The field name of the <code>freeTrialRestrictions</code> field. */
    public static final String FREE_TRIAL_RESTRICTIONS = "freeTrialRestrictions";
    // AUTO-GENERATED: FIELDS END

    /** Indicates whether this server is open to the public. */
    public boolean openToPublic = true;

    /** Indicates whether non-admins are allowed. */
    public boolean nonAdminsAllowed = true;

    /** Indicates whether trade ships are enabled. */
    public boolean tradeShipsEnabled = true;

    /** Indicates whether monsters are enabled. */
    public boolean monstersEnabled = true;

    /** Indicates whether the curse is enabled. */
    public boolean curseEnabled = false;

    /** Indicates whether the economy subsystem is enabled. */
    public boolean economyEnabled = true;

    /** The number of free trials available. */
    public int freeTrials = 1000000;

    /** Whether free trial restrictions are in effect. */
    public boolean freeTrialRestrictions = false;

    // AUTO-GENERATED: METHODS START
    /**
     * Requests that the <code>openToPublic</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setOpenToPublic (boolean value)
    {
        // The event identifies the field by OPEN_TO_PUBLIC, so the constant must equal the field
        // name; the boolean is boxed to travel as an object.
        requestAttributeChange(OPEN_TO_PUBLIC, new Boolean(value));
        // Assigned after the request so this side sees the new value immediately instead of
        // waiting for the event to be applied.
        this.openToPublic = value;
    }

    /**
     * Requests that the <code>nonAdminsAllowed</code> field be set to
     * the specified value. The local value will be updated immediately
     * and an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setNonAdminsAllowed (boolean value)
    {
        // Same request-then-store order; other listeners learn of the change only through the
        // posted event.
        requestAttributeChange(NON_ADMINS_ALLOWED, new Boolean(value));
        this.nonAdminsAllowed = value;
    }

    /**
     * Requests that the <code>tradeShipsEnabled</code> field be set to
     * the specified value. The local value will be updated immediately
     * and an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setTradeShipsEnabled (boolean value)
    {
        // Renaming tradeShipsEnabled means changing TRADE_SHIPS_ENABLED too, or the event will
        // name a field that does not exist.
        requestAttributeChange(TRADE_SHIPS_ENABLED, new Boolean(value));
        this.tradeShipsEnabled = value;
    }

    /**
     * Requests that the <code>monstersEnabled</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setMonstersEnabled (boolean value)
    {
        // Request first, then store, as in every generated setter here.
        requestAttributeChange(MONSTERS_ENABLED, new Boolean(value));
        this.monstersEnabled = value;
    }

    /**
     * Requests that the <code>curseEnabled</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setCurseEnabled (boolean value)
    {
        // curseEnabled starts false, unlike the other flags, which start true; this setter is the
        // only way shown to change it.
        requestAttributeChange(CURSE_ENABLED, new Boolean(value));
        this.curseEnabled = value;
    }

    /**
     * Requests that the <code>economyEnabled</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setEconomyEnabled (boolean value)
    {
        // Same pattern; the boxed Boolean is what the event carries.
        requestAttributeChange(ECONOMY_ENABLED, new Boolean(value));
        this.economyEnabled = value;
    }

    /**
     * Requests that the <code>freeTrials</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setFreeTrials (int value)
    {
        // An int, so it is boxed as Integer rather than Boolean; the default of 1000000 stands
        // until this is called.
        requestAttributeChange(FREE_TRIALS, new Integer(value));
        this.freeTrials = value;
    }

    /**
     * Requests that the <code>freeTrialRestrictions</code> field be set
     * to the specified value. The local value will be updated
     * immediately and an event will be propagated through the system to
     * notify all listeners that the attribute did change.
     */
    public void setFreeTrialRestrictions (boolean value)
    {
        // Request first, then assign, keeping the local field and the posted event in agreement.
        requestAttributeChange(FREE_TRIAL_RESTRICTIONS, new Boolean(value));
        this.freeTrialRestrictions = value;
    }
    // AUTO-GENERATED: METHODS END
}
