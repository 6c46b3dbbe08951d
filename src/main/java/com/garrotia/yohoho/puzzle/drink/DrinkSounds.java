package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.media.sound.av6;

/**
 * Conveinience constants used when playing sounds.
 */
public class DrinkSounds extends av6
{
    /** The resource bundle path used to load our sounds. */
    public static final String bundlePath =
	a(DrinkSounds.class);

    /** The names of the sounds used by the drink puzzle. */
    public static final String[] soundNames = {
        "piece_place", "frys_place", "hook_piece", "clear_row", 
        "clear_row_double", "clear_column", "clear_column_double",
        "drink_first", "drink_second", "drink_third", "drunk_hiccup",
        "your_turn", "round_over", "you_win", "you_lose" };
}
