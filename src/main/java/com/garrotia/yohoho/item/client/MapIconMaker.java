/*
 * Builds the icon for a map item by colorizing a tile from one of three tile sheets. The sheet is
 * chosen by map kind and by how many archipelago colors the map has; the tile is chosen from the
 * item id and, for ordinary maps, the item's condition. Sheets are loaded on first use and cached
 * statically for later calls.
 */
package com.garrotia.yohoho.item.client;

import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.Colorization;
import com.garrotia.media.image.Mirage;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.yohoho.adventure.data.AdventureMap;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.util.YoClientContext;

public class MapIconMaker
    extends ItemRenderer
{
    /**
     * Index 0 is the "short" sheet, 1 "long" and 2 "treasure"; each entry is filled on first use.
     */
    protected static final UniformTileSet[] tileSets = new UniformTileSet[3];

    // documentation inherited
    public Mirage getMirage (
    YoClientContext ctx, Item item)
    {
        Map map = (Map)item;
        ColorPository cp = ctx.getColorPository();

        // get the map colors
        int[] pagos = map.archipelagoIds;
        // Each archipelago id is wrapped into 1..18 by (id - 1) % 18 + 1, so 18 stays 18 and 19
        // becomes 1; the first id picks a "map_p" colorization and a second id, only when exactly
        // two are given, picks "map_s".
        Colorization[] colors = new Colorization[pagos.length];
        // map to 18..
        int azid = (pagos[0] - 1) % 18 + 1;
        colors[0] = cp.getColorization("map_p", azid);
        if (pagos.length == 2) {
            azid = (pagos[1] - 1) % 18 + 1;
            colors[1] = cp.getColorization("map_s", azid);
        }

        int type;
        if (map instanceof AdventureMap) {
            type = 2;
        } else {
            // Adventure maps always use sheet 2; other maps use 0 with a single color and 1
            // otherwise.
            type = (colors.length == 1) ? 0 : 1;
        }
        if (tileSets[type] == null) {
            String path = "media/yohoho/icons/items/map/" +
                    ((type == 0) ? "short" : (type == 1) ? "long" : "treasure") +
                    ".png";
            tileSets[type] = UiFactory.clientGeneral.loadTileSet(path, 36, 39);
        }

        // For ordinary maps the sheet is split in halves and a condition below 0.5 picks the
        // second half: with 10 tiles, id -13 gives 13 % 5 = 3, and a condition of 0.3 moves it to
        // 8.
        int tileId = Math.abs(map.getItemId());
        if (map instanceof AdventureMap) {
            tileId %= tileSets[type].getTileCount();
        } else {
            int tcount = tileSets[type].getTileCount()/2;
            tileId %= tcount;
            if (item.getCondition() < 0.5f) {
                tileId += tcount;
            }
        }
        return tileSets[type].getTileMirage(tileId, colors);
    }
}
