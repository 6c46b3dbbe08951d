package com.garrotia.yohoho.rating.client;

/**
 * The listener the rating marshaller answers rating summary requests through.
 */
public interface RatingService$SummaryListener extends RatingService.ResultListener
{
}
