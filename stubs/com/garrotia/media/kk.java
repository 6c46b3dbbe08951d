// Stand-in for the engine's icon manager (icons cut from tile sets named in a config file).
package com.garrotia.media;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.Icon;

import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.media.tile.b2;
import com.garrotia.media.tile.bx;

public class kk {
    /**
     * Reads the config through the tile manager's resource manager. For each icon set it reads
     * {@code <set>.path} (the tile set image) and {@code <set>.metrics} (icon width, height).
     */
    public kk (bx tmgr, String configPath) {
        _tmgr = tmgr;
        try {
            InputStream in = tmgr.getResourceManager().getResourceAsStream(configPath);
            try {
                _config.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.err.println("Unable to load icon config [path=" + configPath +
                ", error=" + e + "].");
        }
    }

    /** Loads the icon set now (it would otherwise load on first use). */
    public void a (String set) {
        b(set);
    }

    /** Returns the icon at the index in the set; an unknown set gives null (and is logged). */
    public Icon a (String set, int index) {
        UniformTileSet tset = b(set);
        return (tset == null) ? null : new b2(tset.getTile(index));
    }

    public Icon getIcon (String set, int index) {
        return a(set, index);
    }

    protected UniformTileSet b (String set) {
        UniformTileSet tset = (UniformTileSet)_sets.get(set);
        if (tset == null) {
            String path = _config.getProperty(set + ".path");
            String metrics = _config.getProperty(set + ".metrics");
            if (path == null || metrics == null) {
                System.err.println("No icon set '" + set + "' in icon config.");
                return null;
            }
            String[] wh = metrics.trim().split("\\s*,\\s*");
            tset = _tmgr.a(null, path.trim(), Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
            _sets.put(set, tset);
        }
        return tset;
    }

    protected bx _tmgr;
    protected Properties _config = new Properties();
    protected HashMap _sets = new HashMap();
}
