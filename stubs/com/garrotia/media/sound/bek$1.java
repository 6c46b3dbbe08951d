// Stand-in for the engine's sound type (a class of sounds the user can switch off).
package com.garrotia.media.sound;

public class bek$1 {
    public bek$1 (String name) {
        _name = name;
    }

    public String toString () {
        return _name;
    }

    protected String _name;
}
