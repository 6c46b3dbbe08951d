package com.garrotia.yohoho.product.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * Records a configuration for a labor type that is available in the game.
 */
public class LaborSkill extends SimpleStreamableObject
    implements DSet.Entry, Comparable
{
    /** The numerical code for this labor type-skill level mapping. */
    public short type;

    /** The skill level to which this type-skill level applies. */
    public short skill;

    /** Indicates whether this skill has expired. */
    public boolean expired;

    /**
     * Returns the key for this labor skill.
     */
    public Comparable getKey ()
    {
        // The key is the labor type alone, so skill does not affect identity. It is cached, so set
        // type before the first call.
        if (_key == null) {
            _key = new Short(type);
        }
        return _key;
    }

    /**
     * Orders labor skills by the name of their labor type.
     */ 
    public int compareTo (Object o)
    {
        LaborSkill oskill = (LaborSkill)o;
        // Compares by type name. Unregistered types compare as their "unknown:N" strings. The
        // argument must be a LaborSkill, or the cast fails.
        return Labor.typeName(type).compareTo(Labor.typeName(oskill.type));
    }

    /** Used to generate keys. */
    protected transient Short _key;
}
