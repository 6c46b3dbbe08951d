// Stand-in for the engine's unknown character component failure.
package com.garrotia.cast;

public class NoSuchComponentException extends asx
{
    public NoSuchComponentException (int componentId)
    {
        super("No such component [id=" + componentId + "]");
    }

    public NoSuchComponentException (String cclass, String cname)
    {
        super("No such component [class=" + cclass + ", name=" + cname + "]");
    }
}
