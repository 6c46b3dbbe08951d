package com.garrotia.yohoho.bldg.shipyard.data;

import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;

/**
 * The shared state of a shipyard: a refinery that also sells maps.
 */
public class ShipyardObject extends RefineryObject
{
    /** The field name of the <code>maps</code> field. */
    public static final String MAPS = "maps";

    /** The maps for sale ({@link MapInfo}s keyed by island). */
    public DSet maps = new DSet();

    /** The shipyard's map services. */
    public ShipyardMarshaller shipyardService;
}
