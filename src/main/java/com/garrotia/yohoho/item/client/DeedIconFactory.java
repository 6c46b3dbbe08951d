/*
 * Picks a tile from the deed icon sheet by deed type: vessel deeds use tile 0, building deeds use
 * tile 1 for a house and 2 otherwise, and any other item gets the default image.
 */
package com.garrotia.yohoho.item.client;

import com.garrotia.media.image.b1;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.yohoho.bldg.data.BuildingDeed;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.sea.vessel.data.VesselDeed;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Produces icons for deeds.
 *
 */
public class DeedIconFactory extends ItemRenderer
{
    // documentation inherited
    public b1 getMirage (
        YoClientContext ctx, Item item)
    {
        // determine which icon to display based on the type
        int iidx = 0;

        if (item instanceof VesselDeed) {
            iidx = 0;

        } else if (item instanceof BuildingDeed) {
            BuildingDeed deed = (BuildingDeed) item;
            iidx = deed.isHouse() ? 1 : 2;

        } else {
            return getDefaultMirage(ctx);
        }

        // The sheet is cut into 36 by 39 tiles, and the index chosen above selects one of them.
        UniformTileSet tileset =
            UiFactory.clientGeneral.loadTileSet(
                "media/yohoho/icons/items/deeds.png", 36, 39);
        return tileset.getTileMirage(iidx);
    }
}
