/*
 * Declares the navigation puzzle's sound group and sound names, resolving its own class by name
 * once and caching it in a static field.
 */
package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.media.sound.av6;

/**
 * Symbolic names for sounds played by the Navigation puzzle.
 */
public class NaviSounds extends av6
{
    /**
     * The group string comes from av6.a applied to this class, looked up on first use.
     */
    public static final String SOUNDS_GROUP = av6.a(
        NaviSounds.naviSoundsClass == null ? (naviSoundsClass = classForName("com.garrotia.yohoho.puzzle.duty.navi.NaviSounds")) : NaviSounds.naviSoundsClass);

    public static final String[] SOUND_NAMES = {
        "star_drop",
        "constellation_single",
        "constellation_small",
        "constellation_medium",
        "constellation_big",
        "constellation_huge",
        "star_destroy",
        "booched",
    };

    static Class naviSoundsClass;

    static Class classForName(String className)
    {
        try {
        return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Rethrown unchecked, so a missing class fails static initialization.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
