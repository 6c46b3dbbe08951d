package com.garrotia.yohoho.crew.data;

import com.samskivert.util.a7;

/**
 * A simple pair of {@link String}s.
 */
public class NamePair
{
    /**
     * Both fields are public and start out null; no constructor sets them.
     */
    public String key;
    public String value;

    // documentation inherited
    public String toString ()
    {
        return a7.b(this);
    }
}
