package com.garrotia.yohoho.sea.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.navi.data.Sector;

/**
 * Used to communicate the results of a bearings request.
 */
public interface BearingsCallback extends AdminMarshaller$1
{
    /**
     * Called in response to a {@link SeaService#getBearings} request.
     */
    public void gotBearings (IslandSummary[] islands);

    /**
     * Called in response to a {@link SeaService#getBearings} request
     * that used grouping.
     */
    public void gotBearingsPlus (IslandSummary[] islands, Sector[] sectors);
}
