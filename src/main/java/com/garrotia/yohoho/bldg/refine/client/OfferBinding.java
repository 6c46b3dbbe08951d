/*
 * Lets one wage panel serve different refinery offers: which field to watch, read and submit.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.product.data.Employment;

public interface OfferBinding
{
    String getFieldName();
    Employment getOffer(RefineryObject refineryObj);
    void submit(Employment employ);
}
