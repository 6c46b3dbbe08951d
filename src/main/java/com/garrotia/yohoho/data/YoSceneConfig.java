/*
 * Base scene configuration that gives the client controller class, loaded by name on first use,
 * and the server manager class name.
 */
package com.garrotia.yohoho.data;

import com.garrotia.crowd.data.PlaceConfig;

public class YoSceneConfig extends PlaceConfig
{
    public Class getControllerClass () {
        // The static cache is shared by all instances of this class, so Class.forName runs only
        // until the first call succeeds.
        return (controllerClass == null) ? (controllerClass =
                loadClass("com.garrotia.yohoho.client.YoIsoSceneController")) :
            controllerClass;
    }

    public String getManagerClassName () {
        return "com.garrotia.yohoho.server.YoSceneManager";
    }

    static Class loadClass (String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // Wraps the checked exception in an unchecked error and keeps its message.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** Lazily loaded controller class. */
    static Class controllerClass;
}
