package com.garrotia.yohoho.sea.navi.client;

/**
 * A remembered node of the sea chart: its coordinates and how often it has been visited.
 */
public class NavNode implements Cloneable
{
    /** The coordinates of the node. */
    public byte latitude, longitude;

    /** How many times the node has been visited. */
    public byte visitCount;
}
