// Stand-in for the engine's speak service (speaks to everyone who hears a given object).
package com.garrotia.crowd.chat.client;

import com.garrotia.presents.client.Client;

public interface cd
{
    void speak (Client client, String message, byte mode);
}
