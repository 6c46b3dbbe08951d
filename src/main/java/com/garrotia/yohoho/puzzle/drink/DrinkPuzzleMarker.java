package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.puzzle.data.a1w;

/**
 * A marker interface implemented by the drink puzzle's views.
 */
public interface DrinkPuzzleMarker extends a1w
{
}
