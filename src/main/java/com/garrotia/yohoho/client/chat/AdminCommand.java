package com.garrotia.yohoho.client.chat;

import com.garrotia.yohoho.data.YoUserObject;

/**
 * This class is a ChatCommand that disables itself for users that are not
 * an admin.
 */
public abstract class AdminCommand extends ChatCommand
{
    // documentation inherited
    public boolean isAvailable (YoUserObject pirate)
    {
        // Admin-only commands such as /report and /url rely on this check.
        return pirate.tokens.isAdmin();
    }
}
