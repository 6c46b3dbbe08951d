/*
 * An interface that declares nothing beyond what it inherits.
 */
package com.garrotia.yohoho.info.data;

import com.garrotia.presents.data.ag;

public interface InfoDataService
    extends ag
{
}
