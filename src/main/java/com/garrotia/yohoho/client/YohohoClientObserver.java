/*
 * Declares no members beyond those it inherits from b3.
 */
package com.garrotia.yohoho.client;

import com.garrotia.presents.client.b3;

public interface YohohoClientObserver extends b3
{
}
