/*
 * Lists the gunnery sound keys and derives the path they load from; the controller passes both to
 * the sound manager when entering and leaving a place.
 */
package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.media.sound.av6;

public class GunnerySounds extends av6
{
    public static final String soundsPath = av6.a(GunnerySounds.soundsClass == null ? 
                                                     (GunnerySounds.soundsClass = classForName("com.garrotia.yohoho.puzzle.duty.gunnery.GunnerySounds")) : 
                                                     GunnerySounds.soundsClass);

    static Class classForName (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so static setup fails instead of yielding a
            // null path.
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

    public static final String[] soundKeys = {
        "place_arrow",
        "wash_out_cannon",
        "powder_in_correct", 
        "wad_in_correct",
        "shot_in_correct",
        "piece_in_incorrect",
        "piece_overboard"};

    static Class soundsClass;
}
