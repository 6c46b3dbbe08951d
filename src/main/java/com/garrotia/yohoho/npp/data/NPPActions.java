/*
 * Defines the fixed set of NPP actions as shared constants. Each one is built through the
 * NPPAction constructor, which also files the new instance into NPPAction's code and name lookup
 * tables, so NPPAction.fromCode and fromName find an action only once these fields are
 * initialized. Codes run 0 through 13 with no gaps, but icon indexes repeat.
 */
package com.garrotia.yohoho.npp.data;

import com.garrotia.presents.data.ag;

/**
 * Contains action constants for use with the NPP system.
 */
public interface NPPActions
    extends ag
{
    /**
     * Code 0, which NPPAction.DEFAULT refers to; BUY_DRINK reuses its icon index 0.
     */
    public static final NPPAction GET_INFO = new NPPAction(
            0, "npp_getinfo", 0, false);

    /**
     * CHALLENGE, HIRE, JOIN_FRAY and START_FIGHT are the only actions with the approach flag set.
     */
    public static final NPPAction CHALLENGE = new NPPAction(
            1, "npp_challenge", 1, true);

    public static final NPPAction HIRE = new NPPAction(
            2, "npp_hire", 5, true);

    public static final NPPAction FIRE = new NPPAction(
            3, "npp_fire", 7, false);

    public static final NPPAction HAVE_BILGE = new NPPAction(
            4, "npp_havebilge", 12, false);

    public static final NPPAction HAVE_SAIL = new NPPAction(
            5, "npp_havesail", 17, false);

    public static final NPPAction HAVE_CARPENTRY = new NPPAction(
            6, "npp_havecarpent", 13, false);

    public static final NPPAction HAVE_LAZE = new NPPAction(
            7, "npp_havelaze", 30, false);

    /**
     * MOVE, JOIN and SKIP_INTRO all use icon 8, so only code or name tells them apart.
     */
    public static final NPPAction MOVE = new NPPAction(
            8, "npp_move", 8, false);

    public static final NPPAction JOIN = new NPPAction(
            9, "npp_join", 8, false);

    public static final NPPAction JOIN_FRAY = new NPPAction(
            10, "npp_joinfray", 9, true);

    public static final NPPAction START_FIGHT = new NPPAction(
            11, "npp_startfight", 1, true);

    public static final NPPAction SKIP_INTRO = new NPPAction(
            12, "npp_skipintro", 8, false);

    public static final NPPAction BUY_DRINK = new NPPAction(
            13, "npp_buydrink", 0, false);

    /** The names of the various species. */
    public static final String[] SPECIES_NAMES = {
        "Human",
        "Skeleton",
        "Intro",
        "Brigand",
        "Navy",
        "Swabbie",
        "Pig",
        "Sheep",
        "Cat",
        "Wolf",
        "Elephant",
        "BigCat",
    };
}
