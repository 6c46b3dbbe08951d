package com.garrotia.yohoho.puzzle.duty.bilge;

import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleConfig;

/**
 * Contains the configuration information for the bilge puzzle.
 */
public class BilgeConfig extends DutyPuzzleConfig
{
    public String getPuzzleName ()
    {
        return "m.bilge";
    }

    public String getBundleName ()
    {
        return "puzzle.bilge";
    }

    public byte getRatingTypeId ()
    {
        return 2;
    }

    public Class getControllerClass ()
    {
        // Loaded by name like the other duty puzzles' controllers: the bilge puzzle's controller
        // is not part of this client, so this fails with a NoClassDefFoundError.
        try {
            return Class.forName("com.garrotia.yohoho.puzzle.duty.bilge.BilgeController");
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.puzzle.duty.bilge.BilgeManager";
    }
}
