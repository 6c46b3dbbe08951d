package com.garrotia.yohoho.island.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.client.b3$2;

/**
 * Provides the requests made in an island scene: its land plots and the creation of deeds
 * on them.
 */
public interface IslandRequestService extends b3
{
    /** Requests the land plots of the island (a LandPlot[] result). */
    public void getPlots (av client, b3$2 listener);

    /**
     * Requests a deed of the given type and orientation for the named building on the plot at
     * the given coordinates.
     */
    public void createDeed (av client, String name, String type, int orientation,
                            int x, int y, b3$1 listener);
}
