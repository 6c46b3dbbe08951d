package com.garrotia.yohoho.island.client;

import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * The listener that should be passed to an
 * {@link IslandService#getArchipelagoInfo} request.
 */
public interface ArchipelagoInfoListener extends AdminMarshaller$1
{
    /**
     * Communicates the island names and IDs to the listener.
     */
    public void gotInfo (String[] names, int[] ids);
}
