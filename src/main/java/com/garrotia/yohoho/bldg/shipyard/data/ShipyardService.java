package com.garrotia.yohoho.bldg.shipyard.data;

import com.garrotia.presents.data.ag;

/**
 * The shipyard's invocation codes; like the refinery's, it declares none of its own.
 */
public interface ShipyardService extends ag
{
}
