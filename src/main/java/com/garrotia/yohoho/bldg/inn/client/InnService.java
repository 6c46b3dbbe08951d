/*
 * Client-side invocation service type for inn requests.
 */
package com.garrotia.yohoho.bldg.inn.client;

import com.garrotia.presents.client.InvocationService;

public interface InnService extends InvocationService
{
}
