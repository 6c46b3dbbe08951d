// Stand-in for the engine's sound types.
package com.garrotia.media.sound;

public interface bek {
    bek$1 a = new bek$1("attention");
    bek$1 b = new bek$1("interface");
    bek$1 c = new bek$1("ambient");
    bek$1 d = new bek$1("turn");
    bek$1 e = new bek$1("game");
}
