// Stand-in for the engine's base of sound sets (names the clip package of a sounds class).
package com.garrotia.media.sound;

public class av6 {
    /** Returns the resource path of the sounds class's package, where its clips live. */
    public static String a (Class sounds) {
        String name = sounds.getName();
        return name.substring(0, name.lastIndexOf('.') + 1).replace('.', '/');
    }
}
