/*
 * Declares an empty interface that only inherits the members of ag.
 */
package com.garrotia.yohoho.puzzle.fray.data;

import com.garrotia.presents.data.ag;

public interface FrayInvocationService extends ag
{
}
