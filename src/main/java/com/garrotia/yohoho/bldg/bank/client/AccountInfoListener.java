package com.garrotia.yohoho.bldg.bank.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.util.StreamableArrayList;

/**
 * Defines the callback interface for receiving information about
 * the player's bank accounts.
 */
public interface AccountInfoListener extends AdminMarshaller$1
{
    /**
     * Provides the requesting client with the oid of their local
     * account and snapshots of their available bank accounts.
     */
    public void gotAccountInfo (int oid, StreamableArrayList info);
}
