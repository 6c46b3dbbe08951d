package com.garrotia.yohoho.econ.client;

import com.garrotia.yohoho.econ.data.GovernanceInfo;

/**
 * Receive governance info responses.
 */
public interface GovernanceListener
{
    /**
     * Called with governance information.
     */
    public void gotGovernanceInfo (GovernanceInfo info);
}
