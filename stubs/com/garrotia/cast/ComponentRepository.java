// Stand-in for the engine's character component repository (in memory).
package com.garrotia.cast;

import java.util.HashMap;

public class ComponentRepository
{
    /** Adds a component, replacing any with the same id or the same class and name. */
    public void addComponent (CharacterComponent comp)
    {
        _byId.put(new Integer(comp.componentId), comp);
        _byName.put(comp.componentClass.name + "/" + comp.name, comp);
    }

    public CharacterComponent getComponent (int componentId)
        throws NoSuchComponentException
    {
        CharacterComponent comp = (CharacterComponent)_byId.get(new Integer(componentId));
        if (comp == null) {
            throw new NoSuchComponentException(componentId);
        }
        return comp;
    }

    public CharacterComponent getComponent (String cclass, String cname)
        throws NoSuchComponentException
    {
        CharacterComponent comp = (CharacterComponent)_byName.get(cclass + "/" + cname);
        if (comp == null) {
            throw new NoSuchComponentException(cclass, cname);
        }
        return comp;
    }

    protected HashMap _byId = new HashMap(), _byName = new HashMap();
}
