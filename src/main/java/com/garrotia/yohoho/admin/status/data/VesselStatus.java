package com.garrotia.yohoho.admin.status.data;

/**
 * A streamable entry that describes the current status of a vessel.
 */
public class VesselStatus extends Status
{
    /** The object id of the vessel's context object. */
    public Integer vesselOid;

    /** The vessel's name. */
    public String name;

    /** The vessel's class name. */
    public String vclass;

    /** The number of pirates aboard. */
    public int pirates;

    /** The port the vessel's at, if it's in port. */
    public String port;

    // from interface DSet.Entry
    public Comparable getKey ()
    {
        // The vessel's object id is the set key, so each vessel context has at most one entry.
        return vesselOid;
    }
}
