/*
 * An article that renders differently by wearer: the superclass stores the male component's id,
 * name and color print, a validated female id is kept beside it, and getComponentId picks between
 * them per caster.
 */
package com.garrotia.yohoho.attire.data;

import com.garrotia.cast.CharacterComponent;
import com.garrotia.yohoho.data.YoUserObject;

/**
 * Used to represent pirate-neutral components.
 */
public class GenderlessArticle extends Article
{
    public GenderlessArticle (
        CharacterComponent male, CharacterComponent female, short colorPrint)
    {
        super(male, colorPrint);

        // Checked before the narrowing cast below, since ids above Short.MAX_VALUE would wrap.
        validateComponentId(female.componentId);
        _femaleComponentId = (short)female.componentId;
    }
    
    /** Generate the component id to add to the character. */
    public int getComponentId (YoUserObject caster)
    {
        return caster.isMale() ? _componentId : _femaleComponentId;
    }
    
    public GenderlessArticle () { }

    // documentation inherited
    protected void toString (StringBuffer buf)
    {
        super.toString(buf);
        buf.append(", femCompId=").append(_femaleComponentId);
    }
    
    protected short _femaleComponentId;
}
