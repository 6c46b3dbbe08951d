// Stand-in for the engine's tile id utilities.
package com.garrotia.media.tile;

public class er {
    /** Combines a tile set id and a tile index into a fully qualified tile id. */
    public static int a (int setId, int index) {
        return (setId << 16) | (index & 0xFFFF);
    }

    public static int setId (int fqTileId) {
        return fqTileId >> 16;
    }

    public static int index (int fqTileId) {
        return fqTileId & 0xFFFF;
    }
}
