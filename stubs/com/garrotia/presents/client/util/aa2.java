// Stand-in for the engine's interval that runs its body on the client's event thread.
package com.garrotia.presents.client.util;

import com.garrotia.presents.client.Client;
import com.samskivert.util.bn;

public abstract class aa2 implements bn, Runnable
{
    public aa2 (Client client) { _client = client; }

    public void intervalExpired (int id, Object arg) { _client.getRunQueue().postRunnable(this); }

    protected Client _client;
}
