package com.garrotia.yohoho.item.data;

import com.garrotia.presents.data.ag;

/** Must be implemented by all item markers. */
public interface ItemMarker
    extends ag
{
}
