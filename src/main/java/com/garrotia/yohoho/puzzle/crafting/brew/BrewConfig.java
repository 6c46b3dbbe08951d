package com.garrotia.yohoho.puzzle.crafting.brew;

import com.garrotia.yohoho.puzzle.crafting.data.CraftingPuzzleConfig;

/**
 * timePerColumn sets the controller's tick length. When the running total of pieces from scored
 * columns reaches piecesPerJug, the jug is filled.
 */
public class BrewConfig extends CraftingPuzzleConfig
{
    /**
     * The time, in seconds, that each column is active before it's shifted off the right
     * side of the screen.
     */
    public int timePerColumn = 15;

    /**
     * The number of scored pieces needed to fill a jug.
     */
    public int piecesPerJug = 100;

    // documentation inherited
    public String getBundleName ()
    {
        return "puzzle.brew";
    }

    // documentation inherited
    public String getPuzzleName ()
    {
        return "m.distilling";
    }

    // documentation inherited
    public byte getRatingTypeId ()
    {
        return 14;
    }

    // documentation inherited
    public Class getControllerClass ()
    {
        return BrewController.class;
    }

    // documentation inherited
    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.puzzle.crafting.brew.BrewManager";
    }
}
