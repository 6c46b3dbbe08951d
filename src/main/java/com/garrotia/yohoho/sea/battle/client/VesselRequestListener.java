/*
 * Declares an invocation service interface that adds no members beyond InvocationService.
 */
package com.garrotia.yohoho.sea.battle.client;

import com.garrotia.presents.client.InvocationService;

public interface VesselRequestListener extends InvocationService
{
}
