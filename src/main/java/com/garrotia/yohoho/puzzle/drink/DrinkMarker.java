/*
 * Declares an empty interface with no members and no supertypes.
 */
package com.garrotia.yohoho.puzzle.drink;

public interface DrinkMarker
{
}
