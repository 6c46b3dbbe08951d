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
        // The bilge puzzle's controller is not part of this client: with no controller class
        // the puzzle can't be started (the server refuses it as no such puzzle).
        return null;
    }

    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.puzzle.duty.bilge.BilgeManager";
    }
}
