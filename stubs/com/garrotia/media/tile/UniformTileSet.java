// Stand-in for the engine's uniform tile set (tiles of one size in rows).
package com.garrotia.media.tile;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class UniformTileSet extends TileSet {
    public UniformTileSet (int width, int height) {
        _width = width;
        _height = height;
    }

    /** The tiles the image holds; a missing image is one blank tile of the tile size. */
    public int getTileCount () {
        BufferedImage image = getImage();
        if (image == null) {
            return 1;
        }
        return Math.max(image.getWidth() / _width, 1) * Math.max(image.getHeight() / _height, 1);
    }

    public BufferedImage getRawTileImage (int index) {
        if (getImage() == null && index >= 0) {
            return new BufferedImage(_width, _height, BufferedImage.TYPE_INT_ARGB);
        }
        return super.getRawTileImage(index);
    }

    protected Rectangle computeTileBounds (int index) {
        int perRow = Math.max(getImage().getWidth() / _width, 1);
        return new Rectangle((index % perRow) * _width, (index / perRow) * _height,
            _width, _height);
    }

    protected int _width, _height;
}
