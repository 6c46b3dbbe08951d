/*
 * Declares an interface that extends b3 and adds no methods.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.presents.client.b3;

public interface RefineryService
    extends b3
{
}
