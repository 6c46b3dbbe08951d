// Stand-in for the engine's object tile (a tile with a spot: its origin within the image).
package com.garrotia.media.tile;

import java.awt.image.BufferedImage;

public class ObjectTile extends Tile {
    public ObjectTile (BufferedImage image, int spotX, int spotY) {
        super(image);
        _spotX = spotX;
        _spotY = spotY;
    }

    public int getSpotX () {
        return _spotX;
    }

    public int getSpotY () {
        return _spotY;
    }

    protected int _spotX, _spotY;

    /** The footprint in tiles (from the origin tile up and left), and the orientation of
     * the spot at which one stands to use the object (-1 if it has none). */
    public int baseWidth = 1, baseHeight = 1, spotOrient = -1;

    public int getBaseWidth () {
        return baseWidth;
    }

    public int getBaseHeight () {
        return baseHeight;
    }

    public int getSpotOrient () {
        return spotOrient;
    }

    public boolean hasSpot () {
        return spotOrient >= 0;
    }
}
