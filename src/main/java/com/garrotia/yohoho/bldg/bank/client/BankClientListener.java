package com.garrotia.yohoho.bldg.bank.client;

import com.garrotia.presents.client.b3;

/**
 * Defines the client-side interface for bank server requests.
 */
public interface BankClientListener extends b3
{
}
