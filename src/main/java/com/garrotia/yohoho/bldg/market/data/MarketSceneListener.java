package com.garrotia.yohoho.bldg.market.data;

import com.garrotia.presents.data.ag;

/**
 * Implemented by the market scene controller.
 */
public interface MarketSceneListener extends ag
{
}
