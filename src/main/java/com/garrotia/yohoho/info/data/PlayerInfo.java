package com.garrotia.yohoho.info.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains information on a player.
 */
public class PlayerInfo extends SimpleStreamableObject
{
    /** The username of this player. */
    public String username;

    /** The player's crew, if any. */
    public String crew;

    /** The place the player is in. */
    public String location;

    /** What the player is doing. */
    public String activity;

    /** How long the player has been idle. */
    public int idle;

    /** When the player last logged in. */
    public long lastSession;
}
