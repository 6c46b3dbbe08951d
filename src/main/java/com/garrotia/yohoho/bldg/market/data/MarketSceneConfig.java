/*
 * Market scene configuration that names two classes. The client controller class is loaded by name
 * on first request and cached in a static field. The server manager class is returned only as a
 * fully qualified name string, so no class loading occurs for it here.
 */
package com.garrotia.yohoho.bldg.market.data;

import com.garrotia.yohoho.bldg.refine.data.RefinerySceneConfig;

/**
 * Contains configuration information for market scenes.
 */
public class MarketSceneConfig extends RefinerySceneConfig
{
    // documentation inherited
    public Class getControllerClass ()
    {
        return (_controllerClass == null) ? (_controllerClass =
            classForName("com.garrotia.yohoho.bldg.market.client." +
                         "MarketSceneController")) : _controllerClass;
    }

    // documentation inherited
    public String getManagerClassName ()
    {
        // Returned as a plain string, so this method never loads the manager class.
        return "com.garrotia.yohoho.bldg.market.server.MarketSceneManager";
    }

    static Class classForName ( String className )
    {
        // A missing class becomes the unchecked NoClassDefFoundError with the same message.
        try { return Class.forName(className); }
        catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    /**
     * Shared by all instances; null until getControllerClass first fills it.
     */
    private static Class _controllerClass;
}
