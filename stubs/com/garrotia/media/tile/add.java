// Stand-in for the engine's no-such-tile exception.
package com.garrotia.media.tile;

public class add extends RuntimeException {
    public add (String message) {
        super(message);
    }
}
