// Stand-in for the engine's static message helpers (compose, tcompose, qualify, translate through the message manager).
package com.garrotia.util;

public class MessageBundles
{
    public static String compose (String key, String arg) {
        return a8.a(key, arg);
    }

    public static String tcompose (String key, String arg) {
        return a8.b(key, arg);
    }

    public static String qualify (String bundle, String key) {
        return a8.c(bundle, key);
    }

    /** Translates the (possibly compound) key in the bundle; the key itself before a message manager exists. */
    public static String translate (String bundle, String key) {
        return (a5._default == null) ? key : a5._default.a(bundle).c(key);
    }
}
