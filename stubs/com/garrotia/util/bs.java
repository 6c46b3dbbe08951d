// Stand-in for the engine's keyboard input manager (the client creates one; key events reach the key dispatcher axo).
package com.garrotia.util;

public class bs
{
    /** Returns the configured value of the key (a system property), or the default. */
    public long getValue (String key, long defval) { return Long.getLong(key, defval); }
}
