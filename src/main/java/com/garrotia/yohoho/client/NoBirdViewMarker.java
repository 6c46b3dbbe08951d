package com.garrotia.yohoho.client;

/**
 * Marks a bird's eye view that stays in the bird's eye slot when an
 * overlay panel is pushed over a bird-capable place view.
 */
public interface NoBirdViewMarker
{
}
