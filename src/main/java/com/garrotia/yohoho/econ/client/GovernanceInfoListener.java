/*
 * Listener passed to GovernanceService.getGovernanceInfo, receiving the resulting GovernanceInfo.
 */
package com.garrotia.yohoho.econ.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.econ.data.GovernanceInfo;

public interface GovernanceInfoListener extends AdminMarshaller$1
{
    public void gotGovernanceInfo (GovernanceInfo info);
}
