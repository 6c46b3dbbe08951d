/*
 * Expands a commodity type code into the concrete type codes it stands for and adds them to a
 * caller-supplied integer set. The six generic cloth grades expand to each cloth in the same cloth
 * group offset whose name contains neither "primary" nor "secondary". The primary and secondary
 * herb constants expand to every herb whose name does not start with either word. Other codes are
 * added unchanged. A static calendar is set to the start of 2000 when the class loads.
 */
package com.garrotia.yohoho.econ.util;

import com.samskivert.util.ArrayIntSet;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Utility routines.
 */
public class CommodityFilters implements CommodityTypes
{
    /**
     * Adds the given commodity type to the specified set of type codes or,
     * for the generic cloth and herb types, all of the matching specific
     * commodity types instead.
     */
    public static void addMatchingCommodities (
        ArrayIntSet set, short type)
    {
        Commodity commod = Commodity.byCode(type);
        // Compared by reference against the constants inherited from CommodityTypes.
        if (commod == CHEAP_PRIMARY_CLOTH ||
            commod == PRIMARY_CLOTH ||
            commod == FINE_PRIMARY_CLOTH ||
            commod == CHEAP_SECONDARY_CLOTH ||
            commod == SECONDARY_CLOTH ||
	    commod == FINE_SECONDARY_CLOTH) {
            Iterator iter = Commodity.clothIterator();
            while (iter.hasNext()) {
                Commodity c = (Commodity) iter.next();
                // Generic cloths are excluded by a substring test anywhere in the name, unlike the
                // prefix test used for herbs below.
                if (c.name.indexOf("primary") == -1 &&
                    c.name.indexOf("secondary") == -1 &&
                    Commodity.clothGroupOffset(commod) ==
                    Commodity.clothGroupOffset(c)) {
                    set.add(c.typeCode);
                }
            }
        } else if (commod == PRIMARY_HERB || commod == SECONDARY_HERB) {
            Iterator iter = Commodity.herbIterator();
            while (iter.hasNext()) {
                Commodity c = (Commodity) iter.next();
                if (c.name.startsWith("primary") ||
                    c.name.startsWith("secondary")) {
                    continue;
                }
                set.add(c.typeCode);
            }
        } else {
            // A code matching none of the generic constants goes into the set as given.
            set.add(type);
        }
    }

    /** The calendar defining the epoch: the start of the year 2000. */
    protected static Calendar epoch = Calendar.getInstance();

    static {
        // Day 1 with zeroed time fields gives midnight on the first day of 2000, in the default
        // time zone that Calendar.getInstance uses.
        epoch.set(Calendar.YEAR, 2000);
        epoch.set(Calendar.DAY_OF_YEAR, 1);
        epoch.set(Calendar.HOUR_OF_DAY, 0);
        epoch.set(Calendar.MINUTE, 0);
        epoch.set(Calendar.SECOND, 0);
        epoch.set(Calendar.MILLISECOND, 0);
    }
}
