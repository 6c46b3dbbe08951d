package com.garrotia.yohoho.client;

import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.cu;
import com.garrotia.media.tile.ObjectTileSet$1;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.yohoho.YohohoLog;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Helps to colorize the scene objects in a zone to make the zone appear
 * more "designed" and less tiled.
 */
public class ZoneColorizer
    implements ObjectTileSet$1
{
    public ZoneColorizer (ColorPository repository, int zoneId)
    {
        _zoneId = zoneId;
        _repository = repository;

        // create a table of colorizations to choose from for each
        // colorization class
        Iterator iter = repository.enumerateClasses();
        // The color id table is built once, from the classes the repository lists at construction.
        while (iter.hasNext()) {
            ColorPository.ClassRecord record = (ColorPository.ClassRecord)iter.next();
            _colorIdsByClass.put(
                record.name, repository.enumerateColorIds(record.name));
        }
    }

    public ObjectTileSet$1 forObject (final ObjectInfo oinfo)
    {
        // if the object has no assigned colorizations, use the zone's
        if (oinfo.zations == 0) {
            // With no assigned colorizations, the zone-wide choice applies to every class.
            return this;
        }

        // create a colorizer that will use the object's assigned
        // colorizations to colorize
        return new ObjectTileSet$1() {
            public cu a (int zationCode, String zations) {
                int colorId = 0;
                switch (zationCode) {
                case 0: // primary colorization
                    colorId = oinfo.getPrimaryZation();
                    break;

                case 1: // secondary colorization
                    colorId = oinfo.getSecondaryZation();
                    break;

                // Any other code keeps colorId 0 and falls back to the zone choice.
                default:
                    break;
                }

                // Zero means unassigned, whether it came from the getters or from an unknown code.
                if (colorId == 0) {
                    // use the zone zations if none were assigned
                    return ZoneColorizer.this.a(
                        zationCode, zations);
                }
                return _repository.getColorization(zations, colorId);
            }
        };
    }

    // from interface ObjectTileSet$1
    public cu a (int zationCode, String zations)
    {
        // return the colorization using a colorId chosen from this
        // colorization class for this zone
        int[] cids = (int[])_colorIdsByClass.get(zations);
        if (cids == null) {
            YohohoLog.logDebug("Zoiks, have no colorizations for '" +
                zations + "'.");
            // An unknown class yields null.
            return null;
        }
        // Each zone picks one id per class by modulo, so a zone always gets the same color. Zone 7
        // with 3 ids uses index 1.
        int colorId = cids[_zoneId % cids.length];
        return _repository.getColorization(zations, colorId);
    }

    protected int _zoneId;
    protected ColorPository _repository;
    protected HashMap _colorIdsByClass = new HashMap();
}
