package com.garrotia.yohoho.sea.navi.data;

import com.garrotia.yohoho.sea.data.SeaStateMarker;

/**
 * Marker interface for navigation-related sea state.
 */
public interface NaviRecord
    extends SeaStateMarker
{
}
