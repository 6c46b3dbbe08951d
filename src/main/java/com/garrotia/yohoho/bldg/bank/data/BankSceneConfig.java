package com.garrotia.yohoho.bldg.bank.data;

import com.garrotia.yohoho.bldg.data.BuildingSceneConfig;

/**
 * A config object for bank scenes.
 */
public class BankSceneConfig extends BuildingSceneConfig
{
    /**
     * Returns the class of the controller to be used with this place.
     */
    public Class getControllerClass ()
    {
        // The controller class is loaded by name on the first call and cached in a static field.
        // Later calls return the cached class.
        return (bankSceneControllerClass == null) ?
            (bankSceneControllerClass = classForName(
                "com.garrotia.yohoho.bldg.bank.client.BankSceneController")) :
           bankSceneControllerClass;
    }

    // documentation inherited
    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.bldg.bank.server.BankSceneManager";
    }

    static Class bankSceneControllerClass;

    static Class classForName (String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // A missing class surfaces as NoClassDefFoundError. That is an Error, so handlers that
            // catch Exception do not see it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
