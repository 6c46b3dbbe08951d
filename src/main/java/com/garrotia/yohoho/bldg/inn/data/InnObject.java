package com.garrotia.yohoho.bldg.inn.data;

import com.garrotia.yohoho.bldg.data.BuildingObject;

/**
 * Contains distributed data relevant to an inn.
 */
public class InnObject extends BuildingObject
{
    /** The field name of the <code>innService</code> field. */
    public static final String INN_SERVICE = "innService";

    /** Provides access to inn server services for this particular inn. */
    public InnMarshaller innService;

    /**
     * Requests that the <code>innService</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setInnService (InnMarshaller value)
    {
        // The name passed must equal INN_SERVICE exactly, since listeners and proxied copies
        // locate the attribute by that name.
        requestAttributeChange(INN_SERVICE, value);
        this.innService = value;
    }
}
