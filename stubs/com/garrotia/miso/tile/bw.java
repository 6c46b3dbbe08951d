// Stand-in for the engine's iso tile manager (base and object tiles for scenes).
package com.garrotia.miso.tile;

import java.util.HashMap;

import com.garrotia.media.image.a9;
import com.garrotia.media.tile.ObjectTile;
import com.garrotia.media.tile.Tile;
import com.garrotia.media.tile.bx;
import com.garrotia.resource.a0;

/**
 * Tile sets carry no passability here, so every base tile is passable. Tiles whose art or set is
 * missing are blank placeholders of the asked size.
 */
public class bw extends bx
{
    public bw (a0 rmgr, a9 imgr)
    {
        super(rmgr, imgr);
    }

    /** Returns the base tile with the given id (a blank one of the given size if missing). */
    public BaseTile c (int fqTileId, int width, int height)
    {
        if (fqTileId == 0) {
            return null;
        }
        Integer key = new Integer(fqTileId);
        BaseTile tile = (BaseTile)_bases.get(key);
        if (tile == null) {
            _bases.put(key, tile = new BaseTile(b(fqTileId, width, height).c(), true));
        }
        return tile;
    }

    /** Returns the object tile with the given id (a blank one of the given size if missing). */
    public ObjectTile d (int fqTileId, int width, int height)
    {
        Tile tile = b(fqTileId, width, height);
        if (tile instanceof ObjectTile) {
            return (ObjectTile)tile;
        }
        return new ObjectTile(tile.c(), tile.getWidth() / 2, tile.getHeight());
    }

    protected HashMap _bases = new HashMap();
}
