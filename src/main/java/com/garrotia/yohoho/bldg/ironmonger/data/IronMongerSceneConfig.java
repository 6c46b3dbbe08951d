/*
 * Scene configuration that supplies the client controller class for iron monger scenes, loading it
 * by name on the first request and caching it in a static field for later calls.
 */
package com.garrotia.yohoho.bldg.ironmonger.data;

import com.garrotia.yohoho.bldg.refine.data.RefinerySceneConfig;

/**
 * Contains configuration information for an iron monger scene.
 */
public class IronMongerSceneConfig extends RefinerySceneConfig
{
    // documentation inherited
    public Class getControllerClass ()
    {
        // The static cache is checked and filled without synchronization, so a lookup runs only
        // while the field is still null.
        return (_controllerClass == null) ? (_controllerClass =
            classForName("com.garrotia.yohoho.bldg.ironmonger.client." +
                         "IronMongerSceneController")) : _controllerClass;
    }

    static Class classForName ( String className )
    {
        // A missing class becomes the unchecked NoClassDefFoundError with the same message.
        try { return Class.forName(className); }
        catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    private static Class _controllerClass;
}
