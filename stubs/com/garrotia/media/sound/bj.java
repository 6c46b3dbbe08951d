// Stand-in for the engine's sound manager (short name).
package com.garrotia.media.sound;

import com.garrotia.resource.a0;

public class bj extends SoundManager {
    /** The type of sounds that are always played (such as volume samples). */
    public static final bek$1 a = new bek$1("sample");

    public bj (a0 rmgr, String defaultPackage, String defaultClip) {
        super(rmgr, defaultPackage, defaultClip);
    }
}
