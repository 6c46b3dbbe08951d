package com.garrotia.yohoho.info.data;

/**
 * Contains information on a player for admins.
 */
public class AdminPlayerInfo extends PlayerInfo
{
    /** The username under which this player authenticated. */
    public String authUsername;

    /** The IP address of this player. */
    public String ipaddr;

    /** How long they've played this session. */
    public int sessionTime;

    /** Whether they have subscriber status. */
    public boolean subscriber;
}
