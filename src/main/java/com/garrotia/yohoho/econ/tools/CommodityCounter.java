package com.garrotia.yohoho.econ.tools;

import com.garrotia.media.tile.er;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.miso.tile.bw;
import com.garrotia.yohoho.data.YoMisoSceneModel;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.econ.EconLog;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.util.SceneUtil;

import java.awt.Rectangle;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Counts the commodities that the objects of a scene yield within a region, such as what a
 * building put on a plot would wipe out. What the objects of a tile set yield is read from
 * {@link #YIELDS_PATH}: <code>tile set id = commodity name, unit size</code>.
 */
public class CommodityCounter
{
    /** The yield of one object: so many units of a commodity. */
    public static class CommodityCount
    {
        public Commodity commodity;
        public int unitSize;

        public CommodityCount (Commodity commodity, int unitSize)
        {
            this.commodity = commodity;
            this.unitSize = unitSize;
        }
    }

    /** The resource listing the yields of the object tile sets. */
    public static final String YIELDS_PATH = "config/yohoho/econ/yields.properties";

    /**
     * Returns a map from each yield met to the number (in an <code>int[1]</code>) of objects
     * giving it whose footprint meets the region.
     */
    public static HashMap countCommodities (YoSceneModel model, bw tilemgr, Rectangle region)
    {
        HashMap counts = new HashMap();
        YoMisoSceneModel mmodel = YoMisoSceneModel.getSceneModel(model);
        if (mmodel == null) {
            return counts;
        }
        HashMap yields = getYields(tilemgr);
        for (Iterator iter = mmodel.objects.iterator(); iter.hasNext(); ) {
            ObjectInfo info = (ObjectInfo)iter.next();
            CommodityCount yield = (CommodityCount)yields.get(er.setId(info.tileId));
            if (yield != null && SceneUtil.getFootprint(
                    tilemgr, info.tileId, info.x, info.y).intersects(region)) {
                int[] count = (int[])counts.get(yield);
                if (count == null) {
                    counts.put(yield, count = new int[1]);
                }
                count[0]++;
            }
        }
        return counts;
    }

    /** Reads the yields on first use; a missing or bad resource leaves them empty. */
    protected static synchronized HashMap getYields (bw tilemgr)
    {
        if (_yields == null) {
            _yields = new HashMap();
            Properties props = new Properties();
            try {
                InputStream in = tilemgr.getResourceManager().getResourceAsStream(YIELDS_PATH);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
                for (Iterator iter = props.keySet().iterator(); iter.hasNext(); ) {
                    String key = (String)iter.next();
                    String[] def = props.getProperty(key).trim().split("\\s*,\\s*");
                    Commodity commod = Commodity.byName(def[0]);
                    if (commod == null) {
                        throw new IllegalArgumentException("unknown commodity " + def[0]);
                    }
                    _yields.put(Integer.valueOf(key.trim()),
                                new CommodityCount(commod, Integer.parseInt(def[1])));
                }
            } catch (Exception e) {
                EconLog.logWarning("No commodity yields read [path=" + YIELDS_PATH +
                                   ", error=" + e + "].");
            }
        }
        return _yields;
    }

    /** The yields of the object tile sets, by tile set id. */
    protected static HashMap _yields;
}
