package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.garrotia.media.sound.av6;

/**
 * Contains sound media-related names for use in carpentry.
 */
public class CarpentrySounds extends av6
{
    /** Prefixes all of our sound identifiers. */
    public static final String soundBase = a(CarpentrySounds.class);

    /** Contains a list of all of our game sounds. */
    public static final String[] sounds = {

        // various success sounds
        "piece_place_perfect",      // this piece covered every square
        "piece_place_overlap",      // there were overlapped squares
        "putty_use",                // putty has been used

        // various scores
        "hole_masterpiece",         // perfect job
        "hole_craftsmanship",       // skilled carpentry
        "hole_fair_job",            // fair job
        "hole_sloppy_work",         // sloppy work
        "hole_pigs_breakfast",      // pig's breakfast
        "grain_bonus",              // grain preserved bonus

        // game-driven sounds
        "piece_rattle_warning_slow",
        "piece_rattle_warning_fast",
        "piece_fly_off",
        "hole_grows",
        "hole_blinky_warning_slow",
        "hole_blinky_warning_medium",
        "hole_blinky_warning_fast",
    };
}
