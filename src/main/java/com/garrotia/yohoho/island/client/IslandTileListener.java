package com.garrotia.yohoho.island.client;

/**
 * Notified when the tile used to draw an island changes.
 */
public interface IslandTileListener
{
    /**
     * Called with the new tile id for the given island.
     */
    public void setIslandTile (int islandId, int tileId);
}
