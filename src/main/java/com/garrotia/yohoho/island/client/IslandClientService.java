/*
 * Adds no members of its own to the interface it extends.
 */
package com.garrotia.yohoho.island.client;

import com.garrotia.presents.client.b3;

public interface IslandClientService extends b3
{
}
