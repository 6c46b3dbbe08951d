/*
 * Declares an empty interface that extends b3 and adds no methods.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.presents.client.b3;

public interface DrinkClientService extends b3
{
}
