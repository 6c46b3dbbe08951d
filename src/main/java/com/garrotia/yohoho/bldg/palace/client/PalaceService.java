package com.garrotia.yohoho.bldg.palace.client;

import com.garrotia.presents.client.InvocationService;

/**
 * Defines the request (invocation) services used by the palace client.
 *
 */
public interface PalaceService extends InvocationService
{

}
