package com.garrotia.yohoho.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains information on a yohoho user that is a member of a particular
 * organization (crew or flag).
 */
public class YoMember extends SimpleStreamableObject
{
    /** The database user id of the player. */
    public int userId;

    /** The username of the player. */
    public String username;

    /** The id of the player's crew. */
    public int crewId;

    /** The name of the player's crew. */
    public String crew;

    /** This member's rank within the crew. */
    public byte crewRank;

    /** The id of the player's flag. */
    public int flagId;

    /** The name of the player's flag. */
    public String flag;

    /** This member's rank within the flag. */
    public byte flagRank;
}
