package com.garrotia.yohoho.sea.battle.data;

import com.garrotia.presents.dobj.DObject;

/**
 * Parameterizes all the variables that affect the battle server.
 */
public class BattleConfigObject extends DObject
{
    // AUTO-GENERATED: FIELDS START
    /** The field name of the <code>turnInterval</code> field. */
    public static final String TURN_INTERVAL = "turnInterval";

    /** The field name of the <code>boardWidth</code> field. */
    public static final String BOARD_WIDTH = "boardWidth";

    /** The field name of the <code>boardHeight</code> field. */
    public static final String BOARD_HEIGHT = "boardHeight";

    /** The field name of the <code>optimalTokensPerTurn</code> field. */
    public static final String OPTIMAL_TOKENS_PER_TURN = "optimalTokensPerTurn";

    /** The field name of the <code>disengageTurns</code> field. */
    public static final String DISENGAGE_TURNS = "disengageTurns";

    /** The field name of the <code>damageDelta</code> field. */
    public static final String DAMAGE_DELTA = "damageDelta";

    /** The field name of the <code>holdPillagePercent</code> field. */
    public static final String HOLD_PILLAGE_PERCENT = "holdPillagePercent";

    /** The field name of the <code>bootyPillagePercent</code> field. */
    public static final String BOOTY_PILLAGE_PERCENT = "bootyPillagePercent";

    /** The field name of the <code>pvpBootyMultiplier</code> field. */
    public static final String PVP_BOOTY_MULTIPLIER = "pvpBootyMultiplier";

    /** The field name of the <code>brigandBaseAward</code> field. */
    public static final String BRIGAND_BASE_AWARD = "brigandBaseAward";

    /** The field name of the <code>brigandPlayerBonusFactor</code> field. */
    public static final String BRIGAND_PLAYER_BONUS_FACTOR = "brigandPlayerBonusFactor";

    /** The field name of the <code>minBilgeFactor</code> field. */
    public static final String MIN_BILGE_FACTOR = "minBilgeFactor";
    // AUTO-GENERATED: FIELDS END

    /** Amount of time between battle turns. */
    public int turnInterval = 25;

    /** The width of the battle board. */
    public int boardWidth = 24;

    /** The height of the battle board. */
    public int boardHeight = 24;

    /** The average number of tokens needed each turn. */
    public float optimalTokensPerTurn = 2.5f;

    /** The amount of time in turns before the disengage button shows up. */
    public int disengageTurns = 10;

    /** The base amount of damage dealt in damage-dealing rounds. */
    public int damageDelta = 2500;

    /** The percentage of the hold that is pillaged. */
    public int holdPillagePercent = 10;

    /** The percentage of booty that is pillaged. */
    public int bootyPillagePercent = 20;

    /** The amount by which PvP booty awards are multiplied. */
    public float pvpBootyMultiplier = 2.5f;

    /**
     * The base award for a single brigand battle.
     */
    public int brigandBaseAward = 200;

    /** The bonus factor applied per player to brigand awards. */
    public float brigandPlayerBonusFactor = 1.02f;

    /** The minimum bilge factor. */
    public float minBilgeFactor = 0.3f;

    // AUTO-GENERATED: METHODS START
    /**
     * Requests that the <code>turnInterval</code> field be set to the
     * specified value.
     */
    public void setTurnInterval (int turnInterval)
    {
        // The change is requested on the distributed object and the local field is then set at
        // once, so code on this side sees the new value before any change event comes back. The
        // int is boxed because the request carries an Object.
        requestAttributeChange(TURN_INTERVAL, new Integer(turnInterval));
        this.turnInterval = turnInterval;
    }

    /**
     * Requests that the <code>boardWidth</code> field be set to the
     * specified value.
     */
    public void setBoardWidth (int boardWidth)
    {
        requestAttributeChange(BOARD_WIDTH, new Integer(boardWidth));
        this.boardWidth = boardWidth;
    }

    /**
     * Requests that the <code>boardHeight</code> field be set to the
     * specified value.
     */
    public void setBoardHeight (int boardHeight)
    {
        requestAttributeChange(BOARD_HEIGHT, new Integer(boardHeight));
        this.boardHeight = boardHeight;
    }

    /**
     * Requests that the <code>optimalTokensPerTurn</code> field be set to the
     * specified value.
     */
    public void setOptimalTokensPerTurn (float optimalTokensPerTurn)
    {
        // Float fields are boxed as Float rather than Integer. Listeners must unbox the matching
        // type.
        requestAttributeChange(OPTIMAL_TOKENS_PER_TURN, new Float(optimalTokensPerTurn));
        this.optimalTokensPerTurn = optimalTokensPerTurn;
    }

    /**
     * Requests that the <code>disengageTurns</code> field be set to the
     * specified value.
     */
    public void setDisengageTurns (int disengageTurns)
    {
        // This is the config default for the disengage delay. The per-side disengage turns live in
        // BattleObject as an array.
        requestAttributeChange(DISENGAGE_TURNS, new Integer(disengageTurns));
        this.disengageTurns = disengageTurns;
    }

    /**
     * Requests that the <code>damageDelta</code> field be set to the
     * specified value.
     */
    public void setDamageDelta (int damageDelta)
    {
        requestAttributeChange(DAMAGE_DELTA, new Integer(damageDelta));
        this.damageDelta = damageDelta;
    }

    /**
     * Requests that the <code>holdPillagePercent</code> field be set to the
     * specified value.
     */
    public void setHoldPillagePercent (int holdPillagePercent)
    {
        requestAttributeChange(HOLD_PILLAGE_PERCENT, new Integer(holdPillagePercent));
        this.holdPillagePercent = holdPillagePercent;
    }

    /**
     * Requests that the <code>bootyPillagePercent</code> field be set to the
     * specified value.
     */
    public void setBootyPillagePercent (int bootyPillagePercent)
    {
        requestAttributeChange(BOOTY_PILLAGE_PERCENT, new Integer(bootyPillagePercent));
        this.bootyPillagePercent = bootyPillagePercent;
    }

    /**
     * Requests that the <code>pvpBootyMultiplier</code> field be set to the
     * specified value.
     */
    public void setPvpBootyMultiplier (float pvpBootyMultiplier)
    {
        requestAttributeChange(PVP_BOOTY_MULTIPLIER, new Float(pvpBootyMultiplier));
        this.pvpBootyMultiplier = pvpBootyMultiplier;
    }

    /**
     * Requests that the <code>brigandBaseAward</code> field be set to the
     * specified value.
     */
    public void setBrigandBaseAward (int brigandBaseAward)
    {
        requestAttributeChange(BRIGAND_BASE_AWARD, new Integer(brigandBaseAward));
        this.brigandBaseAward = brigandBaseAward;
    }

    /**
     * Requests that the <code>brigandPlayerBonusFactor</code> field be set to the
     * specified value.
     */
    public void setBrigandPlayerBonusFactor (float brigandPlayerBonusFactor)
    {
        // This setter, like the others here, is generated from the field list above. Any new field
        // needs both its name constant and a setter.
        requestAttributeChange(BRIGAND_PLAYER_BONUS_FACTOR, new Float(brigandPlayerBonusFactor));
        this.brigandPlayerBonusFactor = brigandPlayerBonusFactor;
    }

    /**
     * Requests that the <code>minBilgeFactor</code> field be set to the
     * specified value.
     */
    public void setMinBilgeFactor (float minBilgeFactor)
    {
        requestAttributeChange(MIN_BILGE_FACTOR, new Float(minBilgeFactor));
        this.minBilgeFactor = minBilgeFactor;
    }
    // AUTO-GENERATED: METHODS END
}
