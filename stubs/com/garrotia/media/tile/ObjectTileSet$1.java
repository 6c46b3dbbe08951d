// Stand-in for the engine's object tile colorizer.
package com.garrotia.media.tile;

import com.garrotia.media.image.cu;

public interface ObjectTileSet$1 {
    /** Returns the colorization for the given code (0 primary, 1 secondary) and class. */
    cu a (int zationCode, String zations);
}
