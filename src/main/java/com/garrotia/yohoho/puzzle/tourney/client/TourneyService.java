package com.garrotia.yohoho.puzzle.tourney.client;

import com.garrotia.presents.client.InvocationService;

/**
 * Provides services for tournaments.
 */
public interface TourneyService extends InvocationService
{
}
