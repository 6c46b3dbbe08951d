package com.garrotia.yohoho.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.data.SessionBootstrap;

/**
 * Told the outcome of {@link PirateService#choosePirate}.
 */
public interface PirateServiceChooseListener extends AdminMarshaller$1
{
    /**
     * Called when the pirate has been chosen, with its name and the data the session starts
     * from.
     */
    public void chosePirate (String name, SessionBootstrap bootstrap);
}
