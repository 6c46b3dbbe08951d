/*
 * Supplies the fixed settings for the sail puzzle: its name and bundle keys, rating type,
 * controller and manager classes, and an 8-wide by 16-high board.
 */
package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.puzzle.drop.data.bch;
import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleConfig;

public class SailConfig extends DutyPuzzleConfig
    implements bch
{
    public String getPuzzleName ()
    {
        return "m.sail";
    }

    public String getBundleName ()
    {
        return "puzzle.sail";
    }

    public byte getRatingTypeId ()
    {
        return 3;
    }

    public Class getControllerClass ()
    {
        return SailController.class;
    }

    /**
     * Unlike the controller, the manager is given as a name string, not a Class object, so no
     * reference to it is compiled into this class.
     */
    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.puzzle.duty.sail.SailManager";
    }

    public int getBoardWidth ()
    {
        return 8;
    }

    public int getBoardHeight ()
    {
        return 16;
    }
}
