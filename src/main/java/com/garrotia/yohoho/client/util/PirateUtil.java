package com.garrotia.yohoho.client.util;

import com.garrotia.presents.client.Client;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Miscellaneous utility functions for dealing with pirates.
 */
public class PirateUtil
{
    /**
     * Sets the activity status of this pirate.
     */
    public static void sendActivity (YoClientContext ctx, short activity)
    {
        Client client = ctx.getClient();
        PirateService psvc = (PirateService)client.getService(
            PirateService.class);
        // When no PirateService is available, the activity update is dropped without notice.
        if (psvc != null) {
            psvc.updateActivity(client, activity);
        }
    }

    /**
     * Returns the user's profile url.
     */
    public static String getProfileUrl (String username)
    {
        // This returns a relative path; for example, "bob" gives "pirate.wm?target=bob".
        return "pirate.wm" + "?target=" + username;
    }
}
