package com.garrotia.yohoho.crew.data;

import com.samskivert.util.ArrayIntSet;

/**
 * Contains constants related to crew members and their ranks and
 * titles within crews.
 */
public interface CrewRanks
{
    /** The names of the various team ranks. */
    public static final String[] rankNames = {
        "jobbing",
        "cabin_person",
        "pirate",
        "officer",
        "senior_officer",
        "captain",
    };

    /** The names of the various titles handed to crew members. */
    public static final String[] titleNames = {
        "none",                         // 0
        "gunner",                       // 1
        "quartermaster",                // 2
        "first_mate",                   // 3
        "boatswain",                    // 4
        "bosun",                        // 5
        "ambassador",                   // 6
        "trader",                       // 7
        "navigator",                    // 8
        "sailmaster",                   // 9
        "carpenter",                    // 10
        "bowsman",                      // 11
        "swordsman",                    // 12
        "surgeon",                      // 13
        "lookout",                      // 14
        "fisherman",                    // 15
        "cook",                         // 16
        "bilge_rat",                    // 17
        "urchin",                       // 18
        "purser",                       // 19
        "steward",                      // 20
        "lieutenant",                   // 21
        "midshipman",                   // 22
        "mascot",                       // 23
        "wench",                        // 24
        "damsel",                       // 25
        "diplomat",                     // 26
        "strategist",                   // 27
    };

    /** One group of title indices in {@link #titleNames}. */
    public static final ArrayIntSet titleIdsGroupA =
        new ArrayIntSet(new int[] {
            0, 1, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 22, 23, 24, 25,
        });

    /** The other group of title indices in {@link #titleNames}. */
    public static final ArrayIntSet titleIdsGroupB =
        new ArrayIntSet(new int[] {
            2, 3, 4, 5, 6, 7, 8, 19, 20, 21, 26, 27,
        });
}
