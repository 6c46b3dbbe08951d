package com.garrotia.yohoho.puzzle.crafting.brew;

/** Just an empty marker! */
public interface BrewMarker
{
}
