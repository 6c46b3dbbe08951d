/*
 * Declares an interface that adds no methods to the type it extends.
 */
package com.garrotia.yohoho.puzzle.fray.client;

import com.garrotia.presents.client.b3;

public interface FrayService extends b3
{
}
