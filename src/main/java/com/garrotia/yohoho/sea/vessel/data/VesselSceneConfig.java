/*
 * Scene configuration for vessels whose controller class is looked up by name on first request and
 * then cached in a static field shared by all instances.
 */
package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.yohoho.data.YoIsoSceneConfig;

public class VesselSceneConfig extends YoIsoSceneConfig
{
    // documentation inherited
    public Class getControllerClass ()
    {
        // A null field means not yet loaded, so only the first call does the lookup.
        return (controllerClass == null) ? (controllerClass =
                loadClass("com.garrotia.yohoho.sea.vessel.client.VesselSceneController")) :
            controllerClass;
    }

    static Class loadClass (String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnf) {
            // Rethrowing as an Error keeps the checked exception out of callers' signatures.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

    /** The lazily loaded controller class. */
    static Class controllerClass;
}
