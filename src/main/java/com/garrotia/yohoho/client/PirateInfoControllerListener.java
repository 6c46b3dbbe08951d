package com.garrotia.yohoho.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.data.PirateInfo;

/**
 * Told the outcome of {@link PirateService#getPirateInfo}.
 */
public interface PirateInfoControllerListener extends AdminMarshaller$1
{
    public void gotPirateInfo (PirateInfo info);
}
