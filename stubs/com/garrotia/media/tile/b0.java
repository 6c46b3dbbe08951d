// Stand-in for the engine's no-such-tile-set exception.
package com.garrotia.media.tile;

public class b0 extends RuntimeException {
    public b0 (String message) {
        super(message);
    }
}
