package com.garrotia.yohoho.puzzle.duty.gunnery;

/**
 * Marker interface implemented by gunnery puzzle components.
 */
public interface GunneryObserver
{
}
