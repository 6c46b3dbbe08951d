/*
 * Tells the scene system which client controller class and which server manager class belong to
 * the port scene. The controller class is loaded by name on first use and cached in a static field
 * shared by all instances.
 */
package com.garrotia.yohoho.frontage.port.data;

import com.garrotia.yohoho.data.YoSceneConfig;

/**
 * Contains configuration info for the port scene.
 */
public class PortConfig extends YoSceneConfig
{
    public Class getControllerClass ()
    {
        return (controllerClass == null) ? (controllerClass = lookupClass(
            "com.garrotia.yohoho.frontage.port.client.PortController")) : controllerClass;
    }

    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.frontage.port.server.PortManager";
    }

    protected static Class lookupClass (String cname)
    {
        try {
            return Class.forName(cname);
        } catch (ClassNotFoundException cnfe) {
            // Turns the checked lookup failure into an Error so callers need not catch it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** Used to cache our controller class instance. */
    protected static Class controllerClass;
}
