package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleConfig;

public class GunneryConfig extends DutyPuzzleConfig {
    
    /** How many cannons we want in this puzzle. */
    public int requestedCannons;

    /** The maximum number of requestable cannons in a vessel. */
    public static final int MAX_REQUESTABLE_CANNONS = 6;

    /** Min time between board ticks in a puzzle (= fast). */
    public static final int MIN_TIME_PER_TICK = 100;

    /** Mid time between board ticks in a puzzle. */
    public static final int MID_TIME_PER_TICK = 250;

    /** Max time between board ticks in a puzzle (= slow). */
    public static final int MAX_TIME_PER_TICK = 500;

    
    /** An array identifying the cannons on the vessel that this minigame
     * should update, indexed by the order in which they are displayed. */
    public int[] vesselCannonIds;

    /** How many arrows can be on the board at once. */
    public int maxArrows = DEFAULT_MAX_ARROWS;

    /** Time between "ticks" of the board. */
    public int timePerTick = DEFAULT_TIME_PER_TICK;

    /** Instantiates a config with default values. */
    public GunneryConfig ()
    {
    }

    /**
     * Creates a gunnery config with the requested number
     * of cannons.
     */
    public GunneryConfig(int requestedCannons)
    {
        // Only the cannon count is set. maxArrows stays at 3 and timePerTick at 250.
        this.requestedCannons = requestedCannons;
    }

    // documentation inherited
    public String getPuzzleName ()
    {
        return "m.gunnery";
    }

    // from DutyPuzzleConfig
    public String getBundleName ()
    {
        return "puzzle.gunnery";
    }

    // documentation inherited
    public byte getRatingTypeId ()
    {
        return 5;
    }

    // documentation inherited
    public Class getControllerClass ()
    {
        // Resolved once and cached in the static field. A missing class is rethrown as
        // NoClassDefFoundError rather than returning null.
        return (controllerClass == null) ? 
            (controllerClass = classForName("com.garrotia.yohoho.puzzle.duty.gunnery.GunneryController")) : 
            controllerClass;
    }

    // documentation inherited
    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.puzzle.duty.gunnery.GunneryManager";
    }

    /** The default maximum number of arrows. */
    protected static final int DEFAULT_MAX_ARROWS = 3;

    /** The default nominal time between board ticks. */
    protected static final int DEFAULT_TIME_PER_TICK = 250;

    /**
     * Stays null until getControllerClass first runs.
     */
    static Class controllerClass;

    /**
     * Converts the checked ClassNotFoundException into an Error, so callers in static or getter
     * code need no try/catch.
     */
    static Class classForName (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}
