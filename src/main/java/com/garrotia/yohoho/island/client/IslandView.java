package com.garrotia.yohoho.island.client;

import com.garrotia.yohoho.island.data.IslandObject;

/**
 * A view that displays an island.
 */
public interface IslandView
{
    /**
     * Sets the current island object and begins listening for updates.
     */
    public void setIsland (IslandObject island);

    /**
     * Clears the current reference to the island object and any references to sprites or tiles.
     * Remove listeners here as well.
     */
    public void release ();
}
