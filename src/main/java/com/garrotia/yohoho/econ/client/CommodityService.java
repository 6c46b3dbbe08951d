package com.garrotia.yohoho.econ.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;

/**
 * Defines commodity related services.
 */
public interface CommodityService extends InvocationService
{
    /**
     * Forages for commodities.
     */
    public void forage (Client client, AdminMarshaller$1 listener);
}
