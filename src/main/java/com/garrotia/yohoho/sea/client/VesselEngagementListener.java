package com.garrotia.yohoho.sea.client;

import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * Used to report success or failure of a vessel engagement request.
 */
public interface VesselEngagementListener extends AdminMarshaller$1
{
    /**
     * Generated in response to a successful engagement request.
     */
    void vesselEngaged (int vesselId);
}
