package com.garrotia.yohoho.island.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.island.data.IslandSummary;

/**
 * Receives summary information for an island.
 */
public interface IslandSummaryListener extends AdminMarshaller$1
{
    /**
     * Communicates the summary information for an island.
     */
    public void gotSummary (IslandSummary summary);
}
