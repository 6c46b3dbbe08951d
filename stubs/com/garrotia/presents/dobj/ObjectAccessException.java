// Stand-in for the engine's object access exception.
package com.garrotia.presents.dobj;

public class ObjectAccessException extends cq
{
    public ObjectAccessException (String message) { super(message); }
}
