// Stand-in for the engine's scene object (an object tile placed in a scene).
package com.garrotia.miso.client;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import com.garrotia.media.tile.ObjectTile;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.miso.util.MisoSceneMetrics;
import com.garrotia.miso.util.ia;

/**
 * The tile's spot is placed at the bottom corner of the object's origin tile; the footprint
 * runs from the origin tile up and to the left by the tile's base width and height.
 */
public class ic
{
    /** The object's placement, its tile, and its screen bounds. */
    public ObjectInfo a;
    public ObjectTile b;
    public Rectangle c;

    public ic (ObjectInfo info, ObjectTile tile, MisoSceneMetrics metrics)
    {
        a = info;
        b = tile;
        Point anchor = ia.b(metrics, info.x, info.y, new Point());
        anchor.translate(metrics.c, metrics.b);
        _depth = anchor.y;
        c = new Rectangle(anchor.x - tile.getSpotX(), anchor.y - tile.getSpotY(),
                          tile.getWidth(), tile.getHeight());
    }

    /** Returns the spot (the centre of the origin tile) in full coordinates. */
    public Point a ()
    {
        return new Point(ia.b(a.x, ia.FINE / 2), ia.b(a.y, ia.FINE / 2));
    }

    /** Whether the object stands on the given tile. */
    public boolean a (int tx, int ty)
    {
        return tx <= a.x && tx > a.x - b.getBaseWidth() &&
            ty <= a.y && ty > a.y - b.getBaseHeight();
    }

    /** Returns the screen y of the object's front, by which it is drawn in order. */
    public int d ()
    {
        return _depth;
    }

    public void a (Graphics2D gfx)
    {
        b.paint(gfx, c.x, c.y);
    }

    public String toString ()
    {
        return "[info=" + a + ", bounds=" + c + "]";
    }

    protected int _depth;
}
