/*
 * Configures the carpentry puzzle by naming its resource bundle, puzzle name key, rating type 6
 * and manager class. The controller class is loaded by name on first request and kept in a static
 * field.
 */
package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleConfig;

/**
 * Contains the configuration information for a {@link CarpentryController}.
 */
public class CarpentryConfig extends DutyPuzzleConfig
{
    @Override
    public String getBundleName ()
    {
        return "puzzle.carpentry";
    }

    @Override
    public String getPuzzleName ()
    {
        return "m.carpentry";
    }

    @Override
    public byte getRatingTypeId ()
    {
        return 6;
    }

    @Override
    public Class getControllerClass ()
    {
        // The lookup runs once and the result is shared by all instances; later calls return the
        // cached class.
        return (controllerClass == null) ?
            (controllerClass = classForName(
                "com.garrotia.yohoho.puzzle.duty.carpentry.CarpentryController")) :
            controllerClass;
    }


    /**
     * Loads the named class, turning a missing class into an error.
     */
    static Class classForName (String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // A missing controller class surfaces as an Error rather than a checked exception, so
            // callers need not catch it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    @Override
    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.puzzle.duty.carpentry.CarpentryManager";
    }

    static Class controllerClass;
}
