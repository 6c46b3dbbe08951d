// Stand-in for the engine's logon response data.
package com.garrotia.presents.net;

public class AuthResponseData extends com.garrotia.presents.dobj.DObject
{
}
