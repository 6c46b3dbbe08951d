/*
 * Declares no members of its own; it only extends ag.
 */
package com.garrotia.yohoho.bldg.refine.data;

import com.garrotia.presents.data.ag;

public interface RefineryInvocationService extends ag
{
}
