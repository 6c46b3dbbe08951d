// Stand-in for the engine's component repository under its short name.
package com.garrotia.cast;

public class h0 extends ComponentRepository
{
    public CharacterComponent a (int componentId)
        throws NoSuchComponentException
    {
        return getComponent(componentId);
    }

    public CharacterComponent a (String cclass, String cname)
        throws NoSuchComponentException
    {
        return getComponent(cclass, cname);
    }
}
