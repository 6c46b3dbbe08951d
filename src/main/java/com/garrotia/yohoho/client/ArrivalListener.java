package com.garrotia.yohoho.client;

import com.garrotia.whirled.spot.data.Location;
import com.garrotia.yohoho.client.character.OccupantSprite;

/**
 * A callback interface that someone can implement and hang onto to find out when a particular
 * character has moved to a particular location in a scene.
 */
public interface ArrivalListener
{
    /**
     * Called when the sprite has arrived at the specified location.
     */
    public void onMoveComplete (OccupantSprite sprite, Location loc);
}
