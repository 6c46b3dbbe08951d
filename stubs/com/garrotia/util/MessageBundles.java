// Stand-in for the engine's static message helpers (compose, tcompose, qualify; translate qualifies too).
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

    /** The key qualified with its bundle, as qualify does: translated where it is shown by a bundle's c(). */
    public static String translate (String bundle, String key) {
        return qualify(bundle, key);
    }
}
