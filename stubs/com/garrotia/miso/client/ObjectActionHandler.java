// Stand-in for the engine's object action handler under its plain name.
package com.garrotia.miso.client;

public class ObjectActionHandler extends ik
{
    public static void register (String prefix, ik handler)
    {
        a(prefix, handler);
    }

    public static void unregister (String prefix)
    {
        f(prefix);
    }

    public static String getAction (String action)
    {
        return d(action);
    }
}
