package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.sea.vessel.data.BootyDivProposal;

/**
 * Receives booty division notifications.
 */
public interface BootyDivisionListener extends AdminMarshaller$1
{
    /**
    * Called when the booty division lock was obtained for the supplied
    * proposal.
    */
    void gotBootyDivisionLock (BootyDivProposal prop);
}
