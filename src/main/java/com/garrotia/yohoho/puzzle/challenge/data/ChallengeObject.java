package com.garrotia.yohoho.puzzle.challenge.data;

import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.BarterObject;

import java.util.List;

/**
 * The barter object on which a puzzle challenge is negotiated: besides the wagers it carries
 * the puzzle's config (set by the challenger), the participants' standings and their swords.
 */
public class ChallengeObject extends BarterObject
{
    /** The field name of the <code>config</code> field. */
    public static final String CONFIG = "config";

    /** The config of the puzzle the challenge is for. */
    public PuzzleConfig config;

    /** Each participant's standing in the puzzle. */
    public byte[] standings;

    /** The swords the participants bring (for sword puzzles). */
    public List swords;

    /** Requests that the <code>config</code> field be set to the specified value. */
    public void setConfig (PuzzleConfig value)
    {
        requestAttributeChange(CONFIG, value);
        this.config = value;
    }
}
