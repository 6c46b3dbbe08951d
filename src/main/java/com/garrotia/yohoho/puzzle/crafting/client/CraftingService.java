package com.garrotia.yohoho.puzzle.crafting.client;

import com.garrotia.presents.client.InvocationService;

/**
 * Defines the server-side crafting puzzle services available to the client.
 */
public interface CraftingService extends InvocationService
{
}
