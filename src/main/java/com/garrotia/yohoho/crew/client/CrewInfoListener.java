package com.garrotia.yohoho.crew.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.crew.data.DisplayCrewInfo;

/**
 * Used to notify a caller of a crew information request result.
 */
public interface CrewInfoListener
    extends AdminMarshaller$1
{
    /**
     * Called in response to a crew information request.
     */
    public void gotInfo (DisplayCrewInfo info);
}
