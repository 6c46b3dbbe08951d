// Stand-in for the engine's object access exception (short name).
package com.garrotia.presents.dobj;

public class cq extends Exception
{
    public cq (String message) { super(message); }
}
