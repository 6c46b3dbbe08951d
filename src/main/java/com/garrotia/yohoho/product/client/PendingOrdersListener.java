package com.garrotia.yohoho.product.client;

/**
 * Receives the player's pending orders (the production service's listener, under the name the
 * store panels implement).
 */
public interface PendingOrdersListener extends ProductionService.OrderListener
{
}
