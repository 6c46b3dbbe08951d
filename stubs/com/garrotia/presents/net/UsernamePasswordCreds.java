// Stand-in for the engine's username and password credentials.
package com.garrotia.presents.net;

public class UsernamePasswordCreds extends Credentials
{
    public UsernamePasswordCreds (String username, String password)
    {
        super(username);
        _password = password;
    }

    public String getPassword () { return _password; }

    protected String _password;
}
