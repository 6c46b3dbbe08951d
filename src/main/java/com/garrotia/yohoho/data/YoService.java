/*
 * Empty interface whose whole contract is what it inherits from ag.
 */
package com.garrotia.yohoho.data;

import com.garrotia.presents.data.ag;

public interface YoService extends ag
{
}
