/*
 * Marker interface extending ag; it declares no methods of its own.
 */
package com.garrotia.yohoho.puzzle.tourney.data;

import com.garrotia.presents.data.ag;

public interface TourneyInvocationService extends ag
{
}
