// Stand-in for the engine's message bundle (long name of a8).
package com.garrotia.util;

public class MessageBundle extends a8
{
    public String get (String key) {
        return b(key);
    }

    public String getText (String key) {
        return b(key);
    }
}
