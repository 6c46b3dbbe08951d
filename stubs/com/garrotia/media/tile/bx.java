// Stand-in for the engine's tile manager (tile sets by path or id, tiles by id).
package com.garrotia.media.tile;

import java.awt.image.BufferedImage;

import com.garrotia.media.image.a9;
import com.garrotia.media.tile.bundle.ajp;
import com.garrotia.resource.a0;
import com.garrotia.yohoho.util.SceneUtil;

public class bx {
    public bx (a0 rmgr, a9 imgr) {
        _rmgr = rmgr;
        _imgr = imgr;
    }

    public a0 getResourceManager () {
        return _rmgr;
    }

    /** Returns a uniform tile set over the image at the path in the resource set. */
    public UniformTileSet a (String rset, String path, int width, int height) {
        UniformTileSet set = new UniformTileSet(width, height);
        set.setImagePath(path);
        set.setImageProvider(_imgr.d(rset));
        return set;
    }

    /** Returns the image provider for the resource set. */
    public TileSet.ImageProvider a (String rset) {
        return _imgr.d(rset);
    }

    public void a (ajp repo) {
        _repo = repo;
    }

    public ajp b () {
        return _repo;
    }

    /** Returns the tile set with the given id. */
    public TileSet a (int setId) {
        if (_repo == null) {
            throw new b0("No tile set repository for set " + setId);
        }
        return _repo.a(setId);
    }

    /** Returns the tile with the given fully qualified id (if missing, blank of the iso tile size). */
    public Tile b (int fqTileId) {
        return b(fqTileId, SceneUtil.TILE_WIDTH, SceneUtil.TILE_HEIGHT);
    }

    /** Returns the tile with the given id; a missing set or tile is a blank one of the given size. */
    public Tile b (int fqTileId, int width, int height) {
        try {
            return a(er.setId(fqTileId)).getTile(er.index(fqTileId));
        } catch (b0 e) {
            return new ObjectTile(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB),
                                  width / 2, height);
        }
    }

    protected a0 _rmgr;
    protected a9 _imgr;
    protected ajp _repo;
}
