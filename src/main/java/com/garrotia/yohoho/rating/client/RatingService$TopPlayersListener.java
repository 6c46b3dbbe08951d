package com.garrotia.yohoho.rating.client;

/**
 * The listener the rating marshaller answers top player requests through.
 */
public interface RatingService$TopPlayersListener extends RatingService.TopListener
{
}
