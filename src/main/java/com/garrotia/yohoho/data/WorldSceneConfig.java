/*
 * Points a world scene at its client controller and its server manager by class name. The
 * controller class is resolved once and then cached.
 */
package com.garrotia.yohoho.data;

public class WorldSceneConfig extends YoSceneConfig
{
    public Class getControllerClass () {
        // The cache is this class's own static field, separate from the parent's field of the same
        // name, so the lookup runs only on the first call.
        return (controllerClass == null) ? (controllerClass =
                loadClass("com.garrotia.yohoho.client.WorldSceneController")) :
            controllerClass;
    }

    public String getManagerClassName () {
        return "com.garrotia.yohoho.server.WorldSceneManager";
    }

    static Class loadClass (String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // Turns a missing class into an unchecked error, so callers need no checked-exception
            // handling.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** Lazily loaded controller class. */
    static Class controllerClass;
}
