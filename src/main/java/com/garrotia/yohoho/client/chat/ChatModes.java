package com.garrotia.yohoho.client.chat;

import com.garrotia.crowd.chat.data.d4;

/**
 * The yohoho chat modes supported on top of the standard bundle of modes.
 */
public interface ChatModes extends d4
{
    /**
     * Indexed by chat mode number. Index 0 is never used to build a format.
     */
    public static final String[] modeNames = {
        "default", "think", "emote", "shout", "broadcast", "crew_officer", "flag_officer",
        "flag_royalty", "flag_broadcast",
    };
}
