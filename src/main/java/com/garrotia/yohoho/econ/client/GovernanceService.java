package com.garrotia.yohoho.econ.client;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.b3$2;

/**
 * Defines services that are available to the client with respect to island governance.
 */
public interface GovernanceService extends InvocationService
{
    /**
     * The answer is delivered to the listener through gotGovernanceInfo, not returned.
     */
    public void getGovernanceInfo (Client client, GovernanceInfoListener listener);

    public void applyForCitizenship (Client client, b3$2 listener);
}
