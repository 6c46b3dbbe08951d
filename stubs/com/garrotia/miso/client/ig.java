// Stand-in for the engine's scene block (a square of tiles resolved together).
package com.garrotia.miso.client;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.miso.tile.BaseTile;
import com.garrotia.miso.tile.bw;
import com.garrotia.miso.util.et;
import com.garrotia.miso.util.ia;

public class ig
{
    /** The width and height of a block in tiles. */
    public static final int SIZE = 8;

    public ig (g7 panel, int bx, int by)
    {
        _panel = panel;
        _tx = bx * SIZE;
        _ty = by * SIZE;
        _tbounds = ia.b(panel.b, _tx, _ty, SIZE, SIZE).getBounds();
    }

    /** Returns the screen bounds of the block's tiles. */
    public Rectangle e ()
    {
        return _tbounds;
    }

    /** Returns the screen bounds of the block's tiles and objects, null until resolved. */
    public Rectangle f ()
    {
        return _bounds;
    }

    public boolean d ()
    {
        return _bounds != null;
    }

    /** Returns the scene objects whose origin lies in this block. */
    public List c ()
    {
        return _objects;
    }

    /** Returns the base tile at the given tile coordinates (which must lie in this block). */
    public BaseTile a (int tx, int ty)
    {
        return _tiles[(ty - _ty) * SIZE + (tx - _tx)];
    }

    /** Loads the block's base tiles and objects from the panel's model. */
    public void a ()
    {
        bw tmgr = _panel._ctx.getTileManager();
        int twid = _panel.b.a, thei = _panel.b.b;
        for (int yy = 0; yy < SIZE; yy++) {
            for (int xx = 0; xx < SIZE; xx++) {
                _tiles[yy * SIZE + xx] = tmgr.c(
                    _panel.c.getBaseTileId(_tx + xx, _ty + yy), twid, thei);
            }
        }
        et infos = new et();
        _panel.c.getObjects(new Rectangle(_tx, _ty, SIZE, SIZE), infos);
        Rectangle bounds = new Rectangle(_tbounds);
        for (int ii = 0; ii < infos.a(); ii++) {
            ObjectInfo info = infos.a(ii);
            ic obj = new SceneObject(info, tmgr.d(info.tileId, twid, thei), _panel.b);
            _objects.add(obj);
            bounds.add(obj.c);
        }
        _bounds = bounds;
    }

    /** Paints the block's base tiles that intersect the dirty region. */
    public void a (Graphics2D gfx, Rectangle dirty)
    {
        Point p = new Point();
        for (int yy = 0; yy < SIZE; yy++) {
            for (int xx = 0; xx < SIZE; xx++) {
                BaseTile tile = _tiles[yy * SIZE + xx];
                ia.b(_panel.b, _tx + xx, _ty + yy, p);
                if (tile != null && dirty.intersects(p.x, p.y, _panel.b.a, _panel.b.b)) {
                    tile.paint(gfx, p.x, p.y);
                }
            }
        }
    }

    public String toString ()
    {
        return "[block " + _tx + "," + _ty + ", bounds=" + _bounds + "]";
    }

    protected g7 _panel;
    protected int _tx, _ty;
    protected Rectangle _tbounds, _bounds;
    protected BaseTile[] _tiles = new BaseTile[SIZE * SIZE];
    protected ArrayList _objects = new ArrayList();
}
