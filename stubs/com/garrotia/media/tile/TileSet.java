// Stand-in for the engine's tile set (tiles cut from one image).
package com.garrotia.media.tile;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import com.garrotia.media.image.Colorization;
import com.garrotia.media.image.Mirage;

public abstract class TileSet implements Cloneable {
    /** Supplies tile set images; null when the art is not shipped. */
    public interface ImageProvider {
        BufferedImage a (String path);
    }

    public void setImagePath (String path) {
        _imagePath = path;
        _image = null;
    }

    public void setImageProvider (ImageProvider provider) {
        _provider = provider;
        _image = null;
    }

    public abstract int getTileCount ();

    /** Returns the bounds of the tile within the tile set image. */
    protected abstract Rectangle computeTileBounds (int index);

    public Tile getTile (int index) {
        return createTile(index, Colorization.a(getRawTileImage(index), _zations));
    }

    /** Returns a copy of this set whose tiles are recolored. */
    public TileSet clone (Colorization[] zations) {
        try {
            TileSet copy = (TileSet)clone();
            copy._zations = zations;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public Tile getTile (int index, Colorization[] zations) {
        return createTile(index, Colorization.a(getRawTileImage(index), zations));
    }

    public Mirage getTileMirage (int index) {
        return getTile(index);
    }

    public Mirage getTileMirage (int index, Colorization[] zations) {
        return getTile(index, zations);
    }

    /** Returns the tile's image; art not shipped gives a blank image of the tile's size. */
    public BufferedImage getRawTileImage (int index) {
        if (index < 0 || index >= getTileCount()) {
            throw new b0("No tile " + index + " in " + this);
        }
        Rectangle r = computeTileBounds(index);
        BufferedImage image = getImage();
        if (image == null || r.x + r.width > image.getWidth() ||
            r.y + r.height > image.getHeight()) {
            return new BufferedImage(Math.max(r.width, 1), Math.max(r.height, 1),
                BufferedImage.TYPE_INT_ARGB);
        }
        return image.getSubimage(r.x, r.y, r.width, r.height);
    }

    protected Tile createTile (int index, BufferedImage image) {
        return new Tile(image);
    }

    protected BufferedImage getImage () {
        if (_image == null && _provider != null && _imagePath != null) {
            _image = _provider.a(_imagePath);
        }
        return _image;
    }

    public String toString () {
        return "[path=" + _imagePath + ", tiles=" + getTileCount() + "]";
    }

    protected String _imagePath;
    protected ImageProvider _provider;
    protected BufferedImage _image;
    protected Colorization[] _zations;
}
