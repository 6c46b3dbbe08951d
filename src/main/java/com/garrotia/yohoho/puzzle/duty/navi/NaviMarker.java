package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.puzzle.drop.data.bk7;

/**
 * Shared interface implemented by the navigation puzzle classes.
 */
public interface NaviMarker extends bk7
{
}
