/*
 * Declares no members, so implementing it adds only the constants of InvocationCodes.
 */
package com.garrotia.yohoho.econ.data;

import com.garrotia.presents.data.InvocationCodes;

public interface StoreMarker extends InvocationCodes
{
}
