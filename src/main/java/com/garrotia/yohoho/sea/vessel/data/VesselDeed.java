package com.garrotia.yohoho.sea.vessel.data;

import com.samskivert.util.ArrayIntSet;
import com.garrotia.util.a8;
import com.garrotia.yohoho.item.data.BagSet;
import com.garrotia.yohoho.item.data.Deed;

import java.util.Iterator;

/**
 * The deed to a vessel.
 */
public class VesselDeed extends Deed
{
    /** The id of the vessel. */
    public int vesselId;

    /** The name of the vessel. */
    public String vesselName;

    // documentation inherited
    public String getName ()
    {
        return a8.c("sea.vessel", a8.b("m.vessel_deed", vesselName));
    }

    /**
     * Returns the ids of the vessels whose deeds are in the bag, or null if none is.
     */
    public static ArrayIntSet heldDeeds (BagSet bag)
    {
        ArrayIntSet ids = null;
        for (Iterator iter = bag.entries(); iter.hasNext(); ) {
            Object item = iter.next();
            if (item instanceof VesselDeed) {
                if (ids == null) {
                    ids = new ArrayIntSet();
                }
                ids.add(((VesselDeed)item).vesselId);
            }
        }
        return ids;
    }
}
