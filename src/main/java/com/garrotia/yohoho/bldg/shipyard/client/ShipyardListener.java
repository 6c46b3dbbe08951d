/*
 * Declares no members of its own; it only extends b3.
 */
package com.garrotia.yohoho.bldg.shipyard.client;

import com.garrotia.presents.client.b3;

public interface ShipyardListener extends b3
{
}
