package com.garrotia.yohoho.sea.client;

import com.samskivert.util.HashIntMap;
import com.samskivert.util.a7;
import com.garrotia.media.tile.er;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.miso.data.VirtualMisoSceneModel;
import com.garrotia.miso.util.avf;
import com.garrotia.miso.util.et;
import com.garrotia.miso.util.ia;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.SeaLog;
import com.garrotia.yohoho.sea.util.SeaGeometry;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Contains the necessary bits to configure an ocean scene.
 */
public class OceanSceneModel extends VirtualMisoSceneModel
{
    /** The scene tileset name identifiers. */
    public static final String SAILING_SET_ID = "sailing";
    public static final String ISLAND_SET_ID = "islands";

    /**
     * Constructs a new ocean scene model with the given context and
     * scene metrics.
     */
    public OceanSceneModel (YoClientContext ctx, avf metrics)
    {
        super();
        _ctx = ctx;
        _metrics = metrics;
    }

    /**
     * Returns the tile id for the given base tile coordinates.
     */
    public int getBaseTileId (int x, int y)
    {
        // The remainder keeps the tile index below OCEAN_TILE_COUNT within the ocean set.
        return er.a(OCEAN_SET_ID,
            ia.a(x, y) % OCEAN_TILE_COUNT);
    }

    /**
     * Adds all of the objects within the specified tile bounds to the
     * provided collection.
     */
    public void getObjects (Rectangle region, et collector)
    {
        int ocount = _objects.a();
        for (int ii = 0; ii < ocount; ii++) {
            ObjectInfo oinfo = _objects.a(ii);
            // Rectangle.contains excludes the right and bottom edges, so an object at region.x +
            // region.width is skipped.
            if (region.contains(oinfo.x, oinfo.y) &&
                !collector.b(oinfo)) {
                collector.a(oinfo);
            }
        }
    }

    /**
     * Update the object tiles for the items associated with the
     * specified island.
     */
    protected void updateIslandObjects (IslandSummary isle)
    {
        boolean remove = false;
        int islandId = isle.islandId;
        ArrayList infos = remove ?
            (ArrayList)_isles.remove(islandId) :
            (ArrayList)_isles.get(islandId);

        // This runs before the list is cleared below, since after clear() the earlier tiles could
        // no longer be reached.
        if (infos != null) {
            int nn = infos.size();
            for (int ii = 0; ii < nn; ii++) {
                _objects.c((ObjectInfo)infos.get(ii));
            }
        }

        if (remove) {
            SeaLog.logInfo("OceanScene: Removed island " +
                "[id=" + islandId + "].");
            return;
        }

        if (infos == null) {
            SeaLog.logInfo("OceanScene: Added island " +
                "[id=" + islandId + "].");
            // The first call for an island registers a fresh list under its id; later calls reuse
            // and refill that same list.
            _isles.put(islandId, infos = new ArrayList());
        } else {
            SeaLog.logInfo("OceanScene: Updated island " +
                "[id=" + islandId + "].");
            infos.clear();
        }

        // fake up the island from our built-in definition
        int[][] isdef = ISLAND_DEFS[0];
        Point ipos = new Point();
        Point tpos = new Point();
        // Island coordinates become a screen point, then a tile position through _metrics; the
        // ISLAND_DEFS offsets are in tiles relative to tpos.
        SeaGeometry.toScreenPoint(
            isle.latitude, isle.longitude, ipos);
        ia.a(_metrics, ipos.x, ipos.y, tpos);
        SeaLog.logInfo("Faking island [isle=" + isle +
            ", ipos=" + a7.a(ipos) +
            ", tpos=" + a7.a(tpos) + "].");

        for (int ii = 0; ii < isdef.length; ii++) {
            // Each entry is x offset, y offset, index into ISLE_SET_IDS, tile in that set.
            // Example: { 0, -1, 5, 0 } puts tile 0 of set 364 one row above tpos.
            int[] tiledef = isdef[ii];
            ObjectInfo oinfo = new ObjectInfo(
                er.a(ISLE_SET_IDS[tiledef[2]], tiledef[3]),
                tpos.x + tiledef[0], tpos.y + tiledef[1]);
            // Each tile goes into both the per-island list and the scene-wide collection; the list
            // is what a later update walks.
            infos.add(oinfo);
            _objects.a(oinfo);
        }
    }

    /** Contains the context for which we're working. */
    protected YoClientContext _ctx;

    /** Contains references to ArrayList objects identified by islands
     * we currently have around. */
    protected HashIntMap _isles = new HashIntMap();

    /** A collection of all object tiles contained in this scene. */
    protected et _objects = new et();

    /** Used for our space tiles. */
    protected static int OCEAN_SET_ID = 371;
    protected static int OCEAN_TILE_COUNT = 5;

    /** The metrics used to convert island positions to tile
     * coordinates. */
    protected avf _metrics;

    /** Used for faking islands. */
    protected static int[] ISLE_SET_IDS = { 359, 360, 361, 362, 363, 364,
                                            365 };
    /**
     * The footprint spans x -1..1 and y -2..0, so tpos is its bottom middle tile. Set indices must
     * stay below ISLE_SET_IDS.length, which is 7.
     */
    protected static final int[][][] ISLAND_DEFS = { {
        // x, y, set, tile
        { -1, -2, 0, 1 },
        {  0, -2, 1, 2 },
        {  1, -2, 0, 3 },
        { -1, -1, 1, 0 },
        {  0, -1, 5, 0 },
        {  1, -1, 1, 3 },
        { -1,  0, 0, 0 },
        {  0,  0, 1, 1 },
        {  1,  0, 0, 2 } } };
}
