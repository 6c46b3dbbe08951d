/*
 * Configures building scenes by naming the client controller class and the server manager class.
 * The controller class is loaded by name on first request and then kept in a static field.
 */
package com.garrotia.yohoho.bldg.data;

import com.garrotia.yohoho.data.YoIsoSceneConfig;

/**
 * Contains configuration information for a room.
 */
public class BuildingSceneConfig extends YoIsoSceneConfig
{
    // documentation inherited
    public Class getControllerClass ()
    {
        return (controllerClass == null) ? (controllerClass = classForName(
                "com.garrotia.yohoho.bldg.client.BuildingSceneController"))
                : controllerClass;
    }
    
    // documentation inherited
    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.bldg.server.BuildingSceneManager";
    }

    private static Class classForName (String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // Turns the checked lookup failure into an unchecked error, so callers need not handle
            // it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
    static private Class controllerClass;
}
