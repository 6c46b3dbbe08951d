package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.puzzle.drop.data.bch;
import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleConfig;

/**
 * Defines the puzzle configuration for the game of Navigation.
 */
public class NaviConfig extends DutyPuzzleConfig implements bch
{
    /** The number of rings in the board. */
    public int ringCount = DEFAULT_RING_COUNT;

    /** The board has a constant width. */
    public int getBoardWidth ()
    {
        // Eight columns, one per octant, matching the eight octants per ring that RingBoard uses.
        return 8;
    }

    /** The board has a constant height. */
    public int getBoardHeight ()
    {
        return 3;
    }

    /** Board state is always synchronized. */
    public boolean syncBoardState ()
    {
        return true;
    }

    // documentation inherited
    public String getPuzzleName ()
    {
        return "m.navigation";
    }

    // documentation inherited
    public String getBundleName ()
    {
        return "puzzle.navi";
    }

    // documentation inherited
    public byte getRatingTypeId ()
    {
        return 4;
    }

    // documentation inherited
    public Class getControllerClass ()
    {
        // The controller class is resolved by name on first call and cached in the static field;
        // later calls return the cached class.
        return (controllerClass == null) ? (controllerClass = classForName(
            "com.garrotia.yohoho.puzzle.duty.navi.NaviController")) :
            controllerClass;
    }

    // documentation inherited
    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.puzzle.duty.navi.NaviManager";
    }

    static Class controllerClass;

    /** The default number of rings in the board. */
    protected static final int DEFAULT_RING_COUNT = 3;

    static Class classForName(String className)
    {
        try {
        return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Rethrows the checked lookup failure as an Error, so callers need not declare it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
