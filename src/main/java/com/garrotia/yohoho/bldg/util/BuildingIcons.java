package com.garrotia.yohoho.bldg.util;

import com.garrotia.miso.tile.bw;
import com.garrotia.yohoho.bldg.BuildingLog;
import com.garrotia.yohoho.bldg.data.BuildingTypes;
import com.garrotia.yohoho.util.SceneUtil;

import java.awt.Dimension;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * Finds the activity icons of building types.
 */
public class BuildingIcons
    implements BuildingTypes
{
    /**
     * Returns the index in the activity icon set of the given building type's icon, or -1 for
     * an unknown type.
     */
    public static short getIconIndex (String type)
    {
        // the type names are listed in alphabetical order
        int idx = Arrays.binarySearch(TYPE_NAMES, type);
        return (idx < 0) ? (short)-1 : TYPE_ICONS[idx];
    }

    /** Short name of {@link #getIconIndex}. */
    public static int a (String type)
    {
        return getIconIndex(type);
    }

    /**
     * Returns the tiles covered by a building of the given type and orientation (0 facing
     * right, 1 left): the base of its facade tile, which {@link #FACADES_PATH} names as
     * <code>type = right facade tile id, left facade tile id</code>.
     */
    public static Dimension getFootprint (bw tilemgr, String type, int orientation)
    {
        String def = getFacades(tilemgr).getProperty(type);
        if (def == null) {
            throw new IllegalArgumentException(
                "No facade for building type '" + type + "' in " + FACADES_PATH + ".");
        }
        int fqTileId = Integer.parseInt(def.trim().split("\\s*,\\s*")[orientation]);
        return SceneUtil.getFootprint(tilemgr, fqTileId, 0, 0).getSize();
    }

    /** Reads the facades on first use; a missing resource leaves them empty. */
    protected static synchronized Properties getFacades (bw tilemgr)
    {
        if (_facades == null) {
            _facades = new Properties();
            try {
                InputStream in = tilemgr.getResourceManager().getResourceAsStream(FACADES_PATH);
                try {
                    _facades.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                BuildingLog.info("No building facades read [path=" + FACADES_PATH +
                                 ", error=" + e + "].");
            }
        }
        return _facades;
    }

    /** The resource naming the facade tiles of the building types. */
    public static final String FACADES_PATH = "config/yohoho/bldg/facades.properties";

    /** The facade tiles of the building types. */
    protected static Properties _facades;
}
