/*
 * Builds the scene model for a battle from the board of the battle controller's battle object. The
 * constructor places a rock object on each small or big rock cell, taking a tile from the matching
 * rock tileset. getBaseTileId maps each board feature to a base tile, and cells off the board
 * render as ocean. getObjects hands out the stored rock objects that fall inside a region. The
 * board is read once at construction, so the model keeps the board object held at that time.
 */
package com.garrotia.yohoho.sea.battle.client;

import com.garrotia.media.tile.TileSet;
import com.garrotia.media.tile.er;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.miso.data.VirtualMisoSceneModel;
import com.garrotia.miso.util.et;
import com.garrotia.miso.util.ia;
import com.garrotia.util.ct;
import com.garrotia.yohoho.sea.battle.BattleLog;
import com.garrotia.yohoho.sea.battle.data.BattleBoard;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Rectangle;

/**
 * Manages the data model for a battle.
 */
public class BattleSceneModel extends VirtualMisoSceneModel
{
    public BattleSceneModel (YoClientContext ctx)
    {
        // Needs the sea director to already hold a battle controller with a battle object; a null
        // on that chain throws before any rock is placed.
        _bboard = ctx.getSeaDirector().getBattleController().
            getBattleObject().board;

        // load the rock tileset before constructing our rocks
        int bigRocks = 0;
        int smallRocks = 0;
        try {
            TileSet rset = ctx.getTileManager().a(BIG_ROCK_SET);
            if (rset != null) {
                bigRocks = rset.getTileCount();
            }
            rset = ctx.getTileManager().a(SMALL_ROCK_SET);
            if (rset != null) {
                smallRocks = rset.getTileCount();
            }

        } catch (Exception e) {
            BattleLog.logInfo("Error loading rock tileset " + e);
            // Returning here leaves the model with no rock objects, while base tiles still render
            // from the board.
            return;
        }

        // add objects for any small/large rocks
        for (int xx = 0; xx < _bboard.width; xx++) {
            for (int yy = 0; yy < _bboard.height; yy++) {
                int set, count;
                switch (_bboard.getFeature(xx, yy)) {
                case 9: // small rock
                    set = SMALL_ROCK_SET;
                    count = smallRocks;
                    break;

                case 10: // big rock
                    set = BIG_ROCK_SET;
                    count = bigRocks;
                    break;

                default:
                    continue;
                }

                int tidx = ct.a(count);
                int fqtid = er.a(set, tidx);
                _objects.a(new ObjectInfo(fqtid, xx, yy));
            }
        }
    }

    // documentation inherited
    public int getBaseTileId (int x, int y)
    {
        // act as if we're out of bounds so that we render the ocean
        byte feature = _bboard.inBounds(x, y) ?
            _bboard.getFeature(x, y) : (byte)-1;

        int tidx;
        int set;
        if (feature == -1 || feature == 0 ||
            feature == 9 ||
            feature == 10) {
            // Ocean, empty cells and rock cells all use one of five base tile variants chosen from
            // the position, so rocks sit on a plain cell tile and off-board cells use the ocean
            // set.
            tidx = ia.a(x, y) % 5;
            set = (feature == -1) ? OCEAN_SET : CELL_SET;

        } else {
            // Features 1 to 8 read FEATURE_MAP in pairs: feature 3 reads entries 4 and 5, giving
            // set index 1 (tileset 368) and tile 2, while features 5 to 8 use tileset 367.
            tidx = FEATURE_MAP[2*(feature-1)+1];
            set = FEATURE_SETS[FEATURE_MAP[2*(feature-1)]];
        }
        return er.a(set, tidx);
    }

    // documentation inherited
    public void getObjects (Rectangle region, et sink)
    {
        // Scans every stored object linearly, passing on those whose coordinates lie inside the
        // region.
        int ocount = _objects.a();
        for (int ii = 0; ii < ocount; ii++) {
            ObjectInfo oinfo = _objects.a(ii);
            if (region.contains(oinfo.x, oinfo.y)) {
                sink.a(oinfo);
            }
        }
    }

    protected BattleBoard _bboard;
    protected et _objects = new et();

    protected static final int OCEAN_SET = 366;
    protected static final int CELL_SET = 372;
    protected static final int BIG_ROCK_SET = 422;
    protected static final int SMALL_ROCK_SET = 423;

    protected static final int[] FEATURE_SETS = new int[] {
        367, 368
    };

    /** For each feature starting at 1, a pair of (index into
     * FEATURE_SETS, tile index). */
    protected static final int[] FEATURE_MAP = new int[] {
        1, 0,
        1, 1,
        1, 2,
        1, 3,
        0, 0,
        0, 1,
        0, 2,
        0, 3,
    };
}
