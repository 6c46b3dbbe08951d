package com.garrotia.yohoho.bboard.client;

import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * Receives the oid of the requested notice board object.
 */
public interface BoardOidListener extends AdminMarshaller$1
{
    /**
     * Reports to the client the oid of its notice board object.
     */
    public void boardIdentified (int oid);
}
