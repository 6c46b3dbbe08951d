package com.garrotia.yohoho.island.client;

import com.samskivert.util.ObserverList;
import com.garrotia.media.tile.er;

/**
 * Tracks the tile information on the client for a particular island.
 */
public class IslandTileState
{
    /**
     * Constructs an island tile state with the specified initial state.
     */
    public IslandTileState (int islandId, int defaultIslandTileId)
    {
        // tileId holds the director's default until the first completed bundle load calls
        // notifyObservers.
        this.islandId = islandId;
        this.tileId = defaultIslandTileId;
    }

    /**
     * Notifies our observers about the new tile information.
     */
    protected void notifyObservers ()
    {
        // compute the tile id for this island's dynamic tile set
        tileId = er.a(-islandId, 0);

        // now notify our observers
        observers.apply(new ObserverList.ObserverOp() {
            // Every observer gets the same islandId and tileId. tileId is recomputed from the
            // negated island id before each round, so it no longer equals the default after the
            // first notification.
            public boolean apply (Object observer) {
                ((IslandTileListener)observer).setIslandTile(
                    islandId, tileId);
                return true;
            }
        });
    }

    /** The island whose information we're tracking. */
    public int islandId;

    /** The tile id to use when rendering this island. */
    public int tileId;

    /** The dynamic tile bundle version currently in use for this
     * island. */
    public int version = 0;

    /** A list of observers who have requested tile state information for
     * this island. */
    public ObserverList observers = new ObserverList(ObserverList.SAFE_IN_ORDER_NOTIFY);
}
