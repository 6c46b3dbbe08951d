/*
 * Invocation service interface that declares no requests of its own, only two nested listener
 * types: one receives a rating summary, the other receives two arrays of top rating entries.
 */
package com.garrotia.yohoho.rating.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.yohoho.rating.data.DisplayRatingSummary;
import com.garrotia.yohoho.rating.data.TopRatingEntry;

public interface RatingService extends InvocationService
{
    public static interface ResultListener extends AdminMarshaller$1
    {
        public void gotRatingSummary (DisplayRatingSummary result);
    };

    public static interface TopListener extends AdminMarshaller$1
    {
        public void gotTopPlayers (TopRatingEntry[] topComet,
                                   TopRatingEntry[] topBongos);
    };
}
