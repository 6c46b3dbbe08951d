package com.garrotia.yohoho.sea.data;

import com.garrotia.presents.data.ag;

/**
 * Marker interface implemented by {@link SeaState}.
 */
public interface SeaStateMarker extends ag
{
}
