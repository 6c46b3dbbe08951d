package com.garrotia.yohoho.puzzle.drink.util;

/**
 * The images of the drink puzzle (cups, stains, hooks, bubbles, coasters): the cup tile cache
 * under the name the drink views use.
 */
public class DrinkImages extends CupTileCache
{
}
