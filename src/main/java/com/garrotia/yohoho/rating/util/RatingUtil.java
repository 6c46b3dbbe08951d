package com.garrotia.yohoho.rating.util;

import com.samskivert.util.HashIntMap;
import com.garrotia.util.a8;
import com.garrotia.yohoho.rating.data.BattleTypes;
import com.garrotia.yohoho.rating.data.RatingConstants;

/**
 * Static helpers for naming, ordering and thresholding rating types.
 */
public class RatingUtil implements RatingConstants
{
    /** The rating thresholds of the seven experience levels (0 - 6). */
    public static final int[] LEVELS = computeLevels();

    /**
     * Returns the name of the specified rating type code.
     */
    public static String getRatingName (byte type)
    {
        // battle types have their own codes; the type code minus the
        // first battle code is the index into the battle name array
        if ((type >= BattleTypes.TYPE_CODES[0]) && 
            (type < BattleTypes.TYPE_CODES[0]+ BattleTypes.TYPE_NAMES.length)){
            // Battle codes must run consecutively from the first code; 96 becomes index 0. A new
            // battle type needs the next code and the next name.
            type -= BattleTypes.TYPE_CODES[0];
            return BattleTypes.TYPE_NAMES[type];
        } else if ((type >= 0) && (type < SKILL_NAMES.length)) {
            // Skill codes index SKILL_NAMES directly, so 9 gives sea_battle.
            return SKILL_NAMES[type];
        } else {
            // Out-of-range codes give a readable placeholder instead of throwing.
            return "unknown:" + type;
        }
    }

    /**
     * Returns a translated display name for the specified rating type code.
     */
    public static String getRatingDisplayName (byte type)
    {
        // Looks up "m." plus the rating name in the client.rating bundle, so both 9 and 96 use the
        // key m.sea_battle.
        return a8.c(
            "client.rating", "m." + getRatingName(type));
    }

    /**
     * Only skills 2 through 6 have positions, from 1 to 5; every other skill returns 0.
     */
    public static final int getRatingOrder (byte skill) {
        switch (skill) {
        case 2:
            return 1;
        case 3:
            return 4;
        case 4:
            return 5;
        case 5:
            return 3;
        case 6:
            return 2;
        default:
            return 0;
        }
    }

    /**
     * Creates the level thresholds, starting at 1000 and rising by 250
     * per level.
     */
    protected static int[] computeLevels ()
    {
        int[] levels = new int[7];
        // Gives thresholds of 1000, 1250, 1500, 1750, 2000, 2250 and 2500.
        int rating = 1000;
        int inc = 250;
        for (int ii = 0; ii < levels.length; ii++) {
            levels[ii] = rating;
            rating += inc;
        }
        return levels;
    }

    /**
     * Types with no mapping return -1, so callers must check for it.
     */
    public static short getRatingCode (int ratingType) {
        switch (ratingType) {
          case 0:
              return 4;
          case 1:
              return 5;
          case 2:
              return 6;
          case 3:
              return 11;
          case 4:
              return 10;
          case 5:
              return 9;
          case 6:
              return 7;
          case 13:
              return 26;
          case 14:
              return 23;
          case 15:
              return 28;
          case 16:
              return 16;
          case 17:
              return 17;
          case 18:
              return 20;
          case 19:
              return 25;
          case 20:
              return 24;
          default:
              return -1;
        }
    }

    /** Maps skill type to thresholds. */
    protected static HashIntMap thresholdsByType = new HashIntMap();

    /** The default step thresholds for the skill levels. */
    protected static final int[] DEFAULT_THRESHOLDS = {
        30, 100, 200, 500, 1000, 5000, 10000, 20000, 30000, 60000 };

    static {
        // Types 0 through 11 and the battle code have entries. Other types, such as 12 through 20,
        // get nothing from this map.
        thresholdsByType.put(0, DEFAULT_THRESHOLDS);
        thresholdsByType.put(1, DEFAULT_THRESHOLDS);
        thresholdsByType.put(2, DEFAULT_THRESHOLDS);
        thresholdsByType.put(3, DEFAULT_THRESHOLDS);
        thresholdsByType.put(4, DEFAULT_THRESHOLDS);
        thresholdsByType.put(5, DEFAULT_THRESHOLDS);
        thresholdsByType.put(6, DEFAULT_THRESHOLDS);
        thresholdsByType.put(7, DEFAULT_THRESHOLDS);
        thresholdsByType.put(8, DEFAULT_THRESHOLDS);
        // Type 9 and the battle code share these lower step thresholds, but each gets its own
        // array.
        thresholdsByType.put(9, new int[] {
          3, 8, 20, 75, 200, 375, 750, 1250, 2000, 3000});
        thresholdsByType.put(10, DEFAULT_THRESHOLDS);
        thresholdsByType.put(11, DEFAULT_THRESHOLDS);
        thresholdsByType.put(BattleTypes.TYPE_CODES[0], new int[] {
          3, 8, 20, 75, 200, 375, 750, 1250, 2000, 3000});
    }
}
