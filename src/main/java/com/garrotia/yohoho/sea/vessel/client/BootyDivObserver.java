/*
 * Declares an observer type for booty divisions that adds nothing to the interface it extends.
 */
package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.presents.client.b3;

public interface BootyDivObserver extends b3
{
}
