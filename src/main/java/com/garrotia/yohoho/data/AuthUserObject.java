package com.garrotia.yohoho.data;

import com.samskivert.util.Tuple;

/**
 * Contains information about the currently authing user.
 */
public class AuthUserObject extends YoUserObject
{
    /** The field name of the <code>siteId</code> field. */
    public static final String SITE_ID = "siteId";

    /** The site from which they are authenticating. */
    public int siteId;

    /** A user may have a few pirates they can use to authenticate. */
    public transient AvailablePirateInfo availPirates;

    /** Our authentication information. */
    public transient Tuple authinfo;

    /**
     * Requests that the <code>siteId</code> field be set to the specified value.
     */
    public void setSiteId (int siteId)
    {
        // The change is requested through the distributed object first. The local field is then
        // set so it reads the new value at once.
        requestAttributeChange(SITE_ID, new Integer(siteId));
        this.siteId = siteId;
    }    
}
