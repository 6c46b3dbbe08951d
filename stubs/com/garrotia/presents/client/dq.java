// Stand-in for the engine's client director base class: told of logon, logoff and client object changes.
package com.garrotia.presents.client;

import com.garrotia.presents.util.PresentsContext;

public class dq implements c4
{
    public dq (PresentsContext ctx)
    {
        Client client = ctx.getClient();
        client.a(this);
        if (client.i() != null) {
            a((av)client);
            b((av)client);
        }
    }

    public void clientDidLogon (Client client)
    {
        a((av)client);
        b((av)client);
    }

    public void clientObjectDidChange (Client client) { b((av)client); }

    /** Fetches the services this director uses; called at logon. */
    protected void a (av client) { a((Client)client); }

    protected void a (Client client) {}

    /** Takes note of the (new) client object; called at logon and when it changes. */
    protected void b (av client) { b((Client)client); }

    protected void b (Client client) {}
}
