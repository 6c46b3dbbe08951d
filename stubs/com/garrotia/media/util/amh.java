// Stand-in for the engine's single-frame image made from a tile.
package com.garrotia.media.util;

import com.garrotia.media.tile.Tile;

public class amh extends akx {
    public amh (Tile tile) {
        super(tile);
    }
}
