// Stand-in for the engine's tile set repository (sets defined in config and in bundles).
package com.garrotia.media.tile.bundle;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import com.garrotia.media.image.a9;
import com.garrotia.media.tile.ObjectTile;
import com.garrotia.media.tile.Tile;
import com.garrotia.media.tile.TileSet;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.media.tile.b0;
import com.garrotia.resource.a0;
import com.garrotia.resource.a3;

public class ajp {
    /**
     * Reads {@code config/media/<name>.properties} if present. Each entry defines a set:
     * {@code <setId> = image path, tile width, tile height[, spot x, spot y]}; bundles carry the same in
     * {@code tilesets.properties}.
     */
    public ajp (a0 rmgr, a9 imgr, String name) {
        _imgr = imgr;
        _rset = name;
        try {
            InputStream in = rmgr.getResourceAsStream("config/media/" + name + ".properties");
            try {
                a(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.err.println("No tile set definitions for '" + name + "' [error=" + e + "].");
        }
    }

    /** Adds the tile sets a bundle defines. */
    public void a (a3 bundle) {
        try {
            InputStream in = bundle.a("tilesets.properties");
            if (in != null) {
                try {
                    a(in);
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            System.err.println("Failed reading tile sets of " + bundle + " [error=" + e + "].");
        }
    }

    /** Returns the tile set with the given id. */
    public TileSet a (int setId) {
        TileSet set = (TileSet)_sets.get(new Integer(setId));
        if (set == null) {
            throw new b0("No tile set " + setId);
        }
        return set;
    }

    protected void a (InputStream in) throws java.io.IOException {
        Properties props = new Properties();
        props.load(in);
        for (Iterator iter = props.keySet().iterator(); iter.hasNext(); ) {
            String key = (String)iter.next();
            final String[] def = props.getProperty(key).trim().split("\\s*,\\s*");
            UniformTileSet set = new UniformTileSet(
                Integer.parseInt(def[1]), Integer.parseInt(def[2])) {
                protected Tile createTile (int index, BufferedImage image) {
                    // the spot defaults to the bottom centre of the tile
                    return new ObjectTile(image,
                        (def.length > 4) ? Integer.parseInt(def[3]) : image.getWidth() / 2,
                        (def.length > 4) ? Integer.parseInt(def[4]) : image.getHeight());
                }
            };
            set.setImagePath(def[0]);
            set.setImageProvider(_imgr.d(_rset));
            _sets.put(Integer.valueOf(key.trim()), set);
        }
    }

    protected a9 _imgr;
    protected String _rset;
    protected HashMap _sets = new HashMap();
}
