// Stand-in for the engine's bootstrap data sent at logon.
package com.garrotia.presents.net;

public class BootstrapData implements com.garrotia.io.Streamable
{
}
