package com.garrotia.yohoho.net;

import com.garrotia.presents.net.UsernamePasswordCreds;

/**
 * Logon credentials: username and password, tagged with an identifier of the machine logging on.
 */
public class YoCredentials extends UsernamePasswordCreds
{
    /** The identifier of the machine logging on, or null. */
    public String ident;

    public YoCredentials (String username, String password, String ident)
    {
        super(username, password);
        this.ident = ident;
    }

    // documentation inherited
    public String toString ()
    {
        return getClass().getSimpleName() + "[username=" + getUsername() + ", ident=" +
            ident + "]";
    }
}
