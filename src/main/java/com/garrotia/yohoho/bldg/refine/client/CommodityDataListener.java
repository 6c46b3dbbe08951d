package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.bldg.refine.data.CommodityData;

/**
 * Receives the results of a get commodity data request.
 */
public interface CommodityDataListener
    extends AdminMarshaller$1
{
    /**
     * Called in response to a successful get commodity data request.
     */
    public void gotCommodityData (CommodityData[] data);
}
