package com.garrotia.yohoho.client.chat;

import com.garrotia.yohoho.data.YoUserObject;

/**
 * This class is a ChatCommand that disables itself for users that are not
 * support plus.
 */
public abstract class SupportPlusCommand extends ChatCommand
{
    // documentation inherited
    public boolean isAvailable (YoUserObject pirate)
    {
        // Checked on every lookup, so the command appears once the user's tokens allow it.
        return pirate.tokens.isSupportPlus();
    }
}
