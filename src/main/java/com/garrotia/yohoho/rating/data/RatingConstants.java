package com.garrotia.yohoho.rating.data;

import com.garrotia.presents.data.ag;

/**
 * Rating type groupings, skill names and rating levels.
 */
public interface RatingConstants extends ag
{
    // group A ratings: bilge, sail, navigation, gunnery, carpentry
    byte[] RATING_GROUP_A = {
      2, 3, 4, 5, 6
    };

    // group B ratings: sword, bilge, sail, navigation, gunnery, carpentry
    byte[] RATING_GROUP_B = {
      0, 2, 3, 4, 5, 6
    };

    // group C ratings: sea_battle, voyaging, trading, exploration, adventure
    byte[] RATING_GROUP_C = {
      9, 8, 10, 7, 11
    };

    // group D ratings: drink
    byte[] RATING_GROUP_D = {
      1
    };

    // group E ratings: weaving through construction
    byte[] RATING_GROUP_E = {
      13, 14, 15, 16, 17, 18, 19, 20
    };

    // string names for the different skills, indexed by rating type code
    String[] SKILL_NAMES = new String[] {
      "sword", "drink", "bilge", "sail", "navigation", "gunnery", "carpentry",
      "exploration", "voyaging", "sea_battle", "trading", "adventure",
      "harvesting", "weaving", "distilling", "smithing", "shipwright",
      "tailoring", "arcane", "furnishing", "construction"
    };

    // group G ratings: sword, bilge, navigation, sail, carpentry, sea_battle
    byte[] RATING_GROUP_G = {
      0, 2, 4, 3, 6, 9
    };

    /** The ratings a pirate needs to own a vessel: navigation and carpentry. */
    byte[] VESSEL_RATING_TYPES = { 4, 6 };

    /** The percentile levels, one for each of the seven experience
     * levels. */
    int[] PERCENTILE_LEVELS = {50, 65, 75, 85, 90, 95, 99};

    /** The order in which the skill groups are laid out. */
    int[] RATING_ORDER = {0, 1, 2, 6, 5, 4, 3};
}
