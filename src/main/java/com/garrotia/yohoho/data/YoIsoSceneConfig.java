/*
 * Points an iso scene at its controller class, resolved once and cached, and at the same server
 * manager that WorldSceneConfig names.
 */
package com.garrotia.yohoho.data;

public class YoIsoSceneConfig extends WorldSceneConfig
{
    public Class getControllerClass () {
        // The lookup is cached in this class's own static field, which hides WorldSceneConfig's
        // field, so the two caches never share a value.
        return (controllerClass == null) ? (controllerClass =
                loadClass("com.garrotia.yohoho.client.YoIsoSceneController")) :
            controllerClass;
    }

    public String getManagerClassName () {
        return "com.garrotia.yohoho.server.WorldSceneManager";
    }

    static Class loadClass (String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // A name that does not resolve surfaces as an unchecked error.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** Lazily loaded controller class. */
    static Class controllerClass;
}
