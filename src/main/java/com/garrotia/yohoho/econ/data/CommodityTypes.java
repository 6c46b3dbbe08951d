/*
 * Defines a fixed table of Commodity constants. Each is built once from eleven literal arguments
 * when the interface is first initialized, in the order written. Interface fields are implicitly
 * public, static and final, so any class that implements this interface, as Lot does, can name
 * these constants without qualification and also inherits the codes of InvocationCodes. Nothing
 * here is computed, and the groups below share visible patterns in their arguments.
 */
package com.garrotia.yohoho.econ.data;

import com.garrotia.presents.data.InvocationCodes;

/**
 * Declares no methods, so a class that implements it takes on only these constants and whatever
 * InvocationCodes supplies.
 */
public interface CommodityTypes extends InvocationCodes
{
    /**
     * The first argument of each constant is distinct and rises down the table, with gaps such as
     * 5 to 12, 41 to 64 and 70 to 160. The second argument repeats the constant's name in lower
     * case. These first five entries are the only ones whose last argument is (byte)1.
     */
    public static final Commodity CANE = new Commodity(1, "cane", 500, 100, 10, 2, 0, 9, "", 0, (byte)1);

    public static final Commodity HEMP = new Commodity(2, "hemp", 1250, 250, 5, 4, 0, 3, "", 0, (byte)1);

    /**
     * Iron and stone pass 1 as the fourth argument, where cane, hemp and wood pass 100, 250 and
     * 250; every entry after these five also passes 1 there.
     */
    public static final Commodity IRON = new Commodity(3, "iron", 78, 1, 4, 4, 0, 4, "", 0, (byte)1);

    public static final Commodity WOOD = new Commodity(4, "wood", 1750, 250, 2, 10, 0, 10, "", 0, (byte)1);

    public static final Commodity STONE = new Commodity(5, "stone", 26, 1, 20, 2, 0, 5, "", 0, (byte)1);

    /**
     * All seventeen herb entries pass 2 as the seventh argument, "textile_p" as the ninth and
     * (byte)2 as the last. Primary and secondary herb both pass 3 as the tenth, the same value the
     * white herb carries. The coloured herbs from red onward pass 1 through 15 in the order
     * listed.
     */
    public static final Commodity PRIMARY_HERB = new Commodity(12, "primary_herb", 4, 1, 1, 20, 2, 1, "textile_p", 3, (byte)2);

    public static final Commodity SECONDARY_HERB = new Commodity(13, "secondary_herb", 4, 1, 1, 20, 2, 1, "textile_p", 3, (byte)2);

    /**
     * Each coloured herb's tenth argument equals that of the dye of the same colour further down;
     * for example, red herb and red dye both pass 1, and orange herb and orange dye both pass 15.
     */
    public static final Commodity RED_HERB = new Commodity(14, "red_herb", 4, 1, 1, 5, 2, 1, "textile_p", 1, (byte)2);

    public static final Commodity BROWN_HERB = new Commodity(15, "brown_herb", 8, 1, 1, 7, 2, 1, "textile_p", 2, (byte)2);

    public static final Commodity WHITE_HERB = new Commodity(16, "white_herb", 2, 1, 1, 20, 2, 3, "textile_p", 3, (byte)2);

    public static final Commodity BLACK_HERB = new Commodity(17, "black_herb", 5, 1, 1, 20, 2, 3, "textile_p", 4, (byte)2);

    public static final Commodity GREY_HERB = new Commodity(18, "grey_herb", 3, 1, 1, 10, 2, 2, "textile_p", 5, (byte)2);

    public static final Commodity YELLOW_HERB = new Commodity(19, "yellow_herb", 3, 1, 1, 3, 2, 2, "textile_p", 6, (byte)2);

    public static final Commodity PINK_HERB = new Commodity(20, "pink_herb", 2, 1, 1, 16, 2, 2, "textile_p", 7, (byte)2);

    public static final Commodity VIOLET_HERB = new Commodity(21, "violet_herb", 2, 1, 1, 20, 2, 2, "textile_p", 8, (byte)2);

    public static final Commodity PURPLE_HERB = new Commodity(22, "purple_herb", 3, 1, 1, 20, 2, 2, "textile_p", 9, (byte)2);

    public static final Commodity NAVY_HERB = new Commodity(23, "navy_herb", 7, 1, 1, 20, 2, 1, "textile_p", 10, (byte)2);

    public static final Commodity BLUE_HERB = new Commodity(24, "blue_herb", 7, 1, 1, 8, 2, 1, "textile_p", 11, (byte)2);

    public static final Commodity AQUA_HERB = new Commodity(25, "aqua_herb", 7, 1, 1, 4, 2, 1, "textile_p", 12, (byte)2);

    public static final Commodity LIME_HERB = new Commodity(26, "lime_herb", 3, 1, 1, 8, 2, 2, "textile_p", 13, (byte)2);

    public static final Commodity GREEN_HERB = new Commodity(27, "green_herb", 3, 1, 1, 8, 2, 2, "textile_p", 14, (byte)2);

    public static final Commodity ORANGE_HERB = new Commodity(28, "orange_herb", 1, 1, 1, 12, 2, 1, "textile_p", 15, (byte)2);

    /**
     * The ten mineral entries pass "mineral" as the ninth argument, 1 as the seventh and (byte)2
     * as the last. Their tenth arguments use each number from 1 to 10 once, not in listed order;
     * red passes 1 and black passes 10.
     */
    public static final Commodity RED_MINERAL = new Commodity(32, "red_mineral", 55, 1, 1, 25, 1, 1, "mineral", 1, (byte)2);

    public static final Commodity BROWN_MINERAL = new Commodity(33, "brown_mineral", 44, 1, 1, 8, 1, 1, "mineral", 8, (byte)2);

    public static final Commodity WHITE_MINERAL = new Commodity(34, "white_mineral", 62, 1, 1, 6, 1, 1, "mineral", 7, (byte)2);

    public static final Commodity BLACK_MINERAL = new Commodity(35, "black_mineral", 1, 1, 1, 50, 1, 0, "mineral", 10, (byte)2);

    public static final Commodity GREY_MINERAL = new Commodity(36, "grey_mineral", 57, 1, 1, 20, 1, 0, "mineral", 9, (byte)2);

    public static final Commodity YELLOW_MINERAL = new Commodity(37, "yellow_mineral", 47, 1, 1, 10, 1, 1, "mineral", 4, (byte)2);

    public static final Commodity PINK_MINERAL = new Commodity(38, "pink_mineral", 34, 1, 1, 3, 1, 0, "mineral", 2, (byte)2);

    public static final Commodity BLUE_MINERAL = new Commodity(39, "blue_mineral", 33, 1, 1, 8, 1, 0, "mineral", 6, (byte)2);

    public static final Commodity GREEN_MINERAL = new Commodity(40, "green_mineral", 30, 1, 1, 6, 1, 0, "mineral", 5, (byte)2);

    public static final Commodity ORANGE_MINERAL = new Commodity(41, "orange_mineral", 51, 1, 1, 20, 1, 1, "mineral", 3, (byte)2);

    /**
     * The nine cloth entries, in three families, pass 0 for the fifth and sixth arguments, (byte)3
     * as the last, and 3 as the tenth, the value the white herb and white dye also carry. Within
     * each family the eighth argument runs 4, 5, 6 for the cheap, plain and fine grades.
     */
    public static final Commodity CHEAP_PRIMARY_CLOTH = new Commodity(64, "cheap_primary_cloth", 7, 1, 0, 0, 2, 4, "textile_p", 3, (byte)3);

    public static final Commodity PRIMARY_CLOTH = new Commodity(65, "primary_cloth", 7, 1, 0, 0, 2, 5, "textile_p", 3, (byte)3);

    public static final Commodity FINE_PRIMARY_CLOTH = new Commodity(66, "fine_primary_cloth", 7, 1, 0, 0, 2, 6, "textile_p", 3, (byte)3);

    public static final Commodity CHEAP_SECONDARY_CLOTH = new Commodity(68, "cheap_secondary_cloth", 7, 1, 0, 0, 2, 4, "textile_p", 3, (byte)3);

    public static final Commodity SECONDARY_CLOTH = new Commodity(69, "secondary_cloth", 7, 1, 0, 0, 2, 5, "textile_p", 3, (byte)3);

    public static final Commodity FINE_SECONDARY_CLOTH = new Commodity(70, "fine_secondary_cloth", 7, 1, 0, 0, 2, 6, "textile_p", 3, (byte)3);

    public static final Commodity CHEAP_SAIL_CLOTH = new Commodity(160, "cheap_sail_cloth", 7, 1, 0, 0, 2, 4, "textile_p", 3, (byte)3);

    public static final Commodity SAIL_CLOTH = new Commodity(161, "sail_cloth", 7, 1, 0, 0, 2, 5, "textile_p", 3, (byte)3);

    public static final Commodity FINE_SAIL_CLOTH = new Commodity(162, "fine_sail_cloth", 7, 1, 0, 0, 2, 6, "textile_p", 3, (byte)3);

    /**
     * The seventeen dyes pass 0 as the eighth argument and number their tenth argument 1 to 17 in
     * listed order. Maroon and dark brown, at 16 and 17, are the only two with no herb of matching
     * value.
     */
    public static final Commodity RED_DYE = new Commodity(164, "red_dye", 10, 1, 0, 0, 2, 0, "textile_p", 1, (byte)3);

    public static final Commodity BROWN_DYE = new Commodity(165, "brown_dye", 10, 1, 0, 0, 2, 0, "textile_p", 2, (byte)3);

    public static final Commodity WHITE_DYE = new Commodity(166, "white_dye", 10, 1, 0, 0, 2, 0, "textile_p", 3, (byte)3);

    public static final Commodity BLACK_DYE = new Commodity(167, "black_dye", 10, 1, 0, 0, 2, 0, "textile_p", 4, (byte)3);

    public static final Commodity GREY_DYE = new Commodity(168, "grey_dye", 10, 1, 0, 0, 2, 0, "textile_p", 5, (byte)3);

    public static final Commodity YELLOW_DYE = new Commodity(169, "yellow_dye", 10, 1, 0, 0, 2, 0, "textile_p", 6, (byte)3);

    public static final Commodity PINK_DYE = new Commodity(170, "pink_dye", 10, 1, 0, 0, 2, 0, "textile_p", 7, (byte)3);

    public static final Commodity VIOLET_DYE = new Commodity(171, "violet_dye", 10, 1, 0, 0, 2, 0, "textile_p", 8, (byte)3);

    public static final Commodity PURPLE_DYE = new Commodity(172, "purple_dye", 10, 1, 0, 0, 2, 0, "textile_p", 9, (byte)3);

    public static final Commodity NAVY_DYE = new Commodity(173, "navy_dye", 10, 1, 0, 0, 2, 0, "textile_p", 10, (byte)3);

    public static final Commodity BLUE_DYE = new Commodity(174, "blue_dye", 10, 1, 0, 0, 2, 0, "textile_p", 11, (byte)3);

    public static final Commodity AQUA_DYE = new Commodity(175, "aqua_dye", 10, 1, 0, 0, 2, 0, "textile_p", 12, (byte)3);

    public static final Commodity LIME_DYE = new Commodity(176, "lime_dye", 10, 1, 0, 0, 2, 0, "textile_p", 13, (byte)3);

    public static final Commodity GREEN_DYE = new Commodity(177, "green_dye", 10, 1, 0, 0, 2, 0, "textile_p", 14, (byte)3);

    public static final Commodity ORANGE_DYE = new Commodity(178, "orange_dye", 10, 1, 0, 0, 2, 0, "textile_p", 15, (byte)3);

    public static final Commodity MAROON_DYE = new Commodity(179, "maroon_dye", 10, 1, 0, 0, 2, 0, "textile_p", 16, (byte)3);

    public static final Commodity DARK_BROWN_DYE = new Commodity(180, "dark_brown_dye", 10, 1, 0, 0, 2, 0, "textile_p", 17, (byte)3);

    /**
     * The three rum entries and the three cannon ball entries below are the only ones whose last
     * argument is (byte)0. The rum grades pass 6, 8 and 7 as the eighth argument, so that value
     * does not rise with the grade.
     */
    public static final Commodity CHEAP_RUM = new Commodity(188, "cheap_rum", 10, 1, 0, 0, 0, 6, "", 0, (byte)0);

    public static final Commodity RUM = new Commodity(189, "rum", 10, 1, 0, 0, 0, 8, "", 0, (byte)0);

    public static final Commodity FINE_RUM = new Commodity(190, "fine_rum", 10, 1, 0, 0, 0, 7, "", 0, (byte)0);

    /**
     * The cannon ball sizes pass 2, 1 and 0 as the eighth argument, falling as the named size
     * grows.
     */
    public static final Commodity SMALL_CANNON_BALLS = new Commodity(192, "small_cannon_balls", 71, 1, 0, 0, 0, 2, "", 0, (byte)0);

    public static final Commodity CANNON_BALLS = new Commodity(193, "cannon_balls", 71, 1, 0, 0, 0, 1, "", 0, (byte)0);

    public static final Commodity LARGE_CANNON_BALLS = new Commodity(194, "large_cannon_balls", 71, 1, 0, 0, 0, 0, "", 0, (byte)0);

    /**
     * All eighteen gem entries pass 100 as the third argument, 0 for the fifth and sixth, an empty
     * string with 0 for the ninth and tenth, and (byte)2 as the last. These nine pass 3 as the
     * seventh argument and count the eighth from 0 to 8.
     */
    public static final Commodity BERYL_GEM = new Commodity(196, "beryl_gem", 100, 1, 0, 0, 3, 0, "", 0, (byte)2);

    public static final Commodity CORAL_GEM = new Commodity(197, "coral_gem", 100, 1, 0, 0, 3, 1, "", 0, (byte)2);

    public static final Commodity DIAMOND_GEM = new Commodity(198, "diamond_gem", 100, 1, 0, 0, 3, 2, "", 0, (byte)2);

    public static final Commodity EMERALD_GEM = new Commodity(199, "emerald_gem", 100, 1, 0, 0, 3, 3, "", 0, (byte)2);

    public static final Commodity JET_GEM = new Commodity(200, "jet_gem", 100, 1, 0, 0, 3, 4, "", 0, (byte)2);

    public static final Commodity OPAL_GEM = new Commodity(201, "opal_gem", 100, 1, 0, 0, 3, 5, "", 0, (byte)2);

    public static final Commodity PEARL_GEM = new Commodity(202, "pearl_gem", 100, 1, 0, 0, 3, 6, "", 0, (byte)2);

    public static final Commodity RUBY_GEM = new Commodity(203, "ruby_gem", 100, 1, 0, 0, 3, 7, "", 0, (byte)2);

    public static final Commodity SAPPHIRE_GEM = new Commodity(204, "sapphire_gem", 100, 1, 0, 0, 3, 8, "", 0, (byte)2);

    /**
     * The remaining nine gems pass 4 as the seventh argument and again count the eighth from 0 to
     * 8, so the pair of seventh and eighth arguments differs for every gem.
     */
    public static final Commodity AMBER_GEM = new Commodity(205, "amber_gem", 100, 1, 0, 0, 4, 0, "", 0, (byte)2);

    public static final Commodity AMETHYST_GEM = new Commodity(206, "amethyst_gem", 100, 1, 0, 0, 4, 1, "", 0, (byte)2);

    public static final Commodity JADE_GEM = new Commodity(207, "jade_gem", 100, 1, 0, 0, 4, 2, "", 0, (byte)2);

    public static final Commodity JASPER_GEM = new Commodity(208, "jasper_gem", 100, 1, 0, 0, 4, 3, "", 0, (byte)2);

    public static final Commodity LAPIS_GEM = new Commodity(209, "lapis_gem", 100, 1, 0, 0, 4, 4, "", 0, (byte)2);

    public static final Commodity MOONSTONE_GEM = new Commodity(210, "moonstone_gem", 100, 1, 0, 0, 4, 5, "", 0, (byte)2);

    public static final Commodity QUARTZ_GEM = new Commodity(211, "quartz_gem", 100, 1, 0, 0, 4, 6, "", 0, (byte)2);

    public static final Commodity TIGEREYE_GEM = new Commodity(212, "tigereye_gem", 100, 1, 0, 0, 4, 7, "", 0, (byte)2);

    public static final Commodity TOPAZ_GEM = new Commodity(213, "topaz_gem", 100, 1, 0, 0, 4, 8, "", 0, (byte)2);
}
