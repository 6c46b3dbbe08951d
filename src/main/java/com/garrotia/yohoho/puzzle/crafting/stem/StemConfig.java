package com.garrotia.yohoho.puzzle.crafting.stem;

import com.garrotia.yohoho.puzzle.crafting.data.CraftingPuzzleConfig;
import com.garrotia.yohoho.rating.data.RatingConstants;

/**
 * The config of the crafting puzzle of the refineries other than distilleries, which carries the
 * rating (the crafting skill) it exercises. The puzzle's controller is not part of this client,
 * so it names none and the puzzle cannot be started.
 */
public class StemConfig extends CraftingPuzzleConfig
{
    /** The rating type (crafting skill) of the refinery this puzzle is played for. */
    public byte ratingTypeId;

    // documentation inherited
    public byte getRatingTypeId ()
    {
        return ratingTypeId;
    }

    // documentation inherited
    public String getBundleName ()
    {
        return "puzzle.stem";
    }

    // documentation inherited: named like the distilling puzzle's, after the skill
    public String getPuzzleName ()
    {
        return "m." + RatingConstants.SKILL_NAMES[ratingTypeId];
    }

    // documentation inherited
    public Class getControllerClass ()
    {
        return null;
    }
}
