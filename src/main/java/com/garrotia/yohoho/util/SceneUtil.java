package com.garrotia.yohoho.util;

import com.garrotia.media.tile.ObjectTile;
import com.garrotia.media.tile.Tile;
import com.garrotia.miso.client.g7$6;
import com.garrotia.miso.tile.bw;
import com.garrotia.miso.util.avf;
import com.garrotia.miso.util.ia;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.yohoho.data.YoOccupantInfo;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Scene geometry shared by the scene views: the iso metrics, object footprints and the search
 * for a spot from which to approach an object.
 */
public class SceneUtil
{
    /** The width and height in pixels of a scene's iso tile. */
    public static final int TILE_WIDTH = 64, TILE_HEIGHT = 48;

    /**
     * Returns the iso metrics of the scene views.
     */
    public static avf getMetrics ()
    {
        return _metrics;
    }

    /**
     * Returns the tiles covered by the object with the given tile whose origin (its front
     * corner) is at the given tile coordinates.
     */
    public static Rectangle getFootprint (bw tilemgr, int fqTileId, int tx, int ty)
    {
        Tile tile = tilemgr.b(fqTileId);
        int bwid = 1, bhei = 1;
        if (tile instanceof ObjectTile) {
            bwid = ((ObjectTile)tile).getBaseWidth();
            bhei = ((ObjectTile)tile).getBaseHeight();
        }
        return new Rectangle(tx - bwid + 1, ty - bhei + 1, bwid, bhei);
    }

    /**
     * Returns whether the occupant is one that others may gather around to chat: any player,
     * but not a bot.
     */
    public static boolean a (YoOccupantInfo info)
    {
        return info.role != YoOccupantInfo.BOT;
    }

    /**
     * Finds the tile within <code>dist</code> tiles of the object (a rectangle of tiles) that
     * the traverser may stand on and that is nearest on screen to <code>nearto</code>; returns
     * its centre as a location facing the object (or facing <code>orient</code> if that is not
     * -1), or null if no such tile exists.
     */
    public static Location a (Rectangle object, int dist, g7$6 pred, Object traverser,
                              Point nearto, int orient)
    {
        Point best = null, spos = new Point();
        long bestDist = Long.MAX_VALUE;
        for (int tx = object.x - dist; tx < object.x + object.width + dist; tx++) {
            for (int ty = object.y - dist; ty < object.y + object.height + dist; ty++) {
                if (object.contains(tx, ty) || !pred.a(traverser, tx, ty)) {
                    continue;
                }
                ia.f(_metrics, ia.b(tx, 2), ia.b(ty, 2), spos);
                long dx = spos.x - nearto.x, dy = spos.y - nearto.y;
                if (dx * dx + dy * dy < bestDist) {
                    bestDist = dx * dx + dy * dy;
                    best = new Point(tx, ty);
                }
            }
        }
        if (best == null) {
            return null;
        }
        int fx = ia.b(best.x, 2), fy = ia.b(best.y, 2);
        if (orient == -1) {
            // face the centre of the object
            Point from = ia.f(_metrics, fx, fy, new Point());
            Point to = ia.f(_metrics, object.x * ia.FINE + object.width * ia.FINE / 2,
                            object.y * ia.FINE + object.height * ia.FINE / 2, new Point());
            orient = ia.b(from.x, from.y, to.x, to.y);
        }
        return new Location(fx, fy, (byte)orient);
    }

    /** The metrics shared by all scene views. */
    protected static final avf _metrics = new avf(TILE_WIDTH, TILE_HEIGHT);
}
