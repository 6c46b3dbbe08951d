// Stand-in for the engine's base (floor) tile.
package com.garrotia.miso.tile;

import java.awt.image.BufferedImage;

import com.garrotia.media.tile.Tile;

public class BaseTile extends Tile
{
    public BaseTile (BufferedImage image, boolean passable)
    {
        super(image);
        _passable = passable;
    }

    public boolean isPassable ()
    {
        return _passable;
    }

    protected boolean _passable;
}
