/*
 * Checks that countCommodities tallies only yielding objects whose base meets a plot rectangle. It
 * uses a yields table keyed by set id and a tile manager whose b override sizes each tile's base
 * from its id. Four objects are placed in a blank scene model, and then two plots are counted.
 */
package com.garrotia.yohoho.econ.tools;

import com.garrotia.media.tile.ObjectTile;
import com.garrotia.media.tile.Tile;
import com.garrotia.media.tile.er;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.miso.tile.bw;
import com.garrotia.yohoho.data.YoMisoSceneModel;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.econ.data.CommodityTypes;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.*;

public class CommodityCounterTest
{
    @Test
    public void countsYieldingObjectsWhoseFootprintMeetsThePlot ()
    {
        // set 1 yields wood and has a 2x2 base; set 2 yields nothing
        CommodityCounter.CommodityCount wood =
            new CommodityCounter.CommodityCount(CommodityTypes.WOOD, 10);
        // _yields is static, so this table stays set for any later code in the same run.
        CommodityCounter._yields = new HashMap();
        CommodityCounter._yields.put(1, wood);
        bw tilemgr = new bw(null, null) {
            public Tile b (int fqTileId) {
                ObjectTile tile = new ObjectTile(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), 0, 0);
                tile.baseWidth = tile.baseHeight = er.setId(fqTileId) == 1 ? 2 : 1;
                return tile;
            }
        };
        YoSceneModel model = YoSceneModel.blankYoSceneModel();
        YoMisoSceneModel mmodel = YoMisoSceneModel.getSceneModel(model);
        mmodel.addObject(new ObjectInfo(er.a(1, 0), 5, 5));  // inside
        mmodel.addObject(new ObjectInfo(er.a(1, 0), 10, 10)); // base 9..10 reaches the plot's corner
        mmodel.addObject(new ObjectInfo(er.a(1, 0), 11, 11)); // outside
        mmodel.addObject(new ObjectInfo(er.a(2, 0), 6, 6));   // inside, yields nothing

        // The plot spans x and y from 4 to 9. The objects at 5 5 and at 10 10 (base reaching 9 9)
        // count. The object at 11 11 (base starting at 10) does not, and set 2 has no yields
        // entry, so one key holds 2.
        HashMap counts = CommodityCounter.countCommodities(model, tilemgr, new Rectangle(4, 4, 6, 6));
        assertEquals(1, counts.size());
        assertEquals(2, ((int[])counts.get(wood))[0]);
        assertTrue(CommodityCounter.countCommodities(
            model, tilemgr, new Rectangle(20, 20, 3, 3)).isEmpty());
    }
}
