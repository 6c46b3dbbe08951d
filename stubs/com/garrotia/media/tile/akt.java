// Stand-in for the engine's multi-frame image made from the tiles of a tile set.
package com.garrotia.media.tile;

import java.awt.Graphics2D;

import com.garrotia.media.util.ji;

public class akt implements ji {
    public akt (TileSet set) {
        _set = set;
    }

    public int a () {
        return _set.getTileCount();
    }

    public int a (int index) {
        return _set.getTile(index).getWidth();
    }

    public int b (int index) {
        return _set.getTile(index).getHeight();
    }

    public void a (Graphics2D gfx, int index, int x, int y) {
        _set.getTile(index).paint(gfx, x, y);
    }

    protected TileSet _set;
}
