package com.garrotia.yohoho.npp.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.npp.data.NPPInfo;

/**
 * Used to notify the requester that npp information has been received.
 */
public interface NPPInfoListener extends AdminMarshaller$1
{
    /**
     * Called in response to a successful {@link NPPirateService#issueCommand}
     * request.
     */
    public void gotInfo (int npp, NPPInfo info);
}
