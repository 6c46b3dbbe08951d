package com.garrotia.yohoho.npp.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains information about an npp pirate party.
 */
public class NPPInfo extends SimpleStreamableObject
{
    /** The name of the party. */
    public String name;

    /** The party's standings. */
    public byte[] standings;

    /** The party's skill levels. */
    public byte[] skillLevels;
}
