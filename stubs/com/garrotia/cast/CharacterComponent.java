// Stand-in for the engine's character component (one layer of a character's imagery).
package com.garrotia.cast;

public class CharacterComponent
{
    /** The class (body part) a component belongs to, e.g. "male/hat". */
    public static class ComponentClass
    {
        public final String name;

        public ComponentClass (String name)
        {
            this.name = name;
        }
    }

    public int componentId;
    public String name;
    public ComponentClass componentClass;

    /** The size of this component's frames. */
    public int width, height;

    public CharacterComponent (int componentId, String cclass, String name, int width, int height)
    {
        this.componentId = componentId;
        this.componentClass = new ComponentClass(cclass);
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String toString ()
    {
        return "[id=" + componentId + ", class=" + componentClass.name + ", name=" + name + "]";
    }
}
