package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.media.sound.av6;

/**
 * The sounds specific to the sail puzzle duty game.
 */
public class SailSounds extends av6
{
    /** Identifies the sound set of this game, derived from this class. */
    public static final String MUSIC = av6.a(SailSounds.class);

    /** The names of the sound effects used by the game. */
    public static final String[] SOUND_NAMES = new String[] {
        "piece_drop", "piece_platform_drop_correct", "piece_platform_drop_incorrect",
        "piece_destroy", "platform_destroy", "board_cleared", "board_booched"
    };

}
