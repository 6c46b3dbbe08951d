/*
 * Declares an interface that adds no members of its own to the one it extends.
 */
package com.garrotia.yohoho.bldg.tailor.client;

import com.garrotia.presents.client.b3;

public interface TailorListener extends b3
{
}
