package com.garrotia.yohoho.puzzle.duty.data;

import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.yohoho.puzzle.duty.util.DutyPerformance;

/**
 * Contains distributed state for a playing puzzle.
 */
public class DutyPuzzleObject extends PuzzleObject
{
    /** The field name of the {@link #levels} field. */
    public static final String LEVELS = "levels";

    /** The field name of the {@link #initPerformance} field. */
    public static final String INIT_PERFORMANCE = "initPerformance";

    /** The current levels. */
    public float[] levels;

    /** Contains initialization info about the puzzle. */
    public DutyPerformance initPerformance;

    /**
     * Update the levels.
     */
    public void setLevels (float[] levels)
    {
        // The change request carries the new array, and the local field is also assigned so reads
        // on this instance see it at once.
        requestAttributeChange(LEVELS, levels);
        this.levels = levels;
    }

    /**
     * Update the level at the specified index.
     */
    public void setLevelsAt (float level, int inTeam)
    {
        // The float is boxed for the element update; inTeam must index an existing entry of a
        // non-null levels array.
        requestElementUpdate(LEVELS, new Float(level), inTeam);
        levels[inTeam] = level;
    }

    /**
     * Set the initial performance info for this puzzle.
     */
    public void setInitPerformance (DutyPerformance perform)
    {
        requestAttributeChange(INIT_PERFORMANCE, perform);
        initPerformance = perform;
    }
}
