// Stand-in for the engine's logon credentials.
package com.garrotia.presents.net;

import com.garrotia.io.Streamable;

public class Credentials implements Streamable
{
    public Credentials (String username) { _username = username; }

    public String getUsername () { return _username; }

    public String toString () { return getClass().getSimpleName() + "[username=" + _username + "]"; }

    protected String _username;
}
