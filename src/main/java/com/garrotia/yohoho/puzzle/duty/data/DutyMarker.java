package com.garrotia.yohoho.puzzle.duty.data;

/**
 * A marker interface.
 */
public interface DutyMarker
{
}
