package com.garrotia.yohoho.bldg.tailor.data;

import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;

/**
 * The shared state of a tailor: a refinery that also sells clothing from its rack.
 */
public class TailorObject extends RefineryObject
{
    /** The field name of the <code>prices</code> field. */
    public static final String PRICES = "prices";

    /** The offers on the rack ({@link RackOffer}s keyed by item id). */
    public DSet prices = new DSet();

    /** The field name of the <code>rack</code> field. */
    public static final String RACK = "rack";

    /** The articles on the rack, keyed by item id like their offers. */
    public DSet rack = new DSet();

    /** The tailor's rack services. */
    public TailorMarshaller tailorService;
}
