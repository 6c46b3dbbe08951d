package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.presents.dobj.DObject;

/**
 * Scoring parameters for the sail puzzle game.
 */
public class SailConfigObject extends DObject
{
    /** Field name of the {@link #pieceScore} field. */
    public static final String PIECE_SCORE = "pieceScore";

    /** Field name of the {@link #fixedPieceScore} field. */
    public static final String FIXED_PIECE_SCORE = "fixedPieceScore";

    /** Field name of the {@link #comboCount} field. */
    public static final String COMBO_COUNT = "comboCount";

    /** Field name of the {@link #comboPieceScore} field. */
    public static final String COMBO_PIECE_SCORE = "comboPieceScore";

    /** Field name of the {@link #boochPenalty} field. */
    public static final String BOOCH_PENALTY = "boochPenalty";

    /** The point value of a single piece. */
    public int pieceScore = 1;

    /** The point value of a fixed piece. */
    public int fixedPieceScore = 5;

    /** The number of pieces constituting a combo. */
    public int comboCount = 4;

    /** The per-piece score for combo pieces. */
    public int comboPieceScore = 2;

    /** The booch penalty. */
    public int boochPenalty = -20;

    /**
     * Requests that the <code>pieceScore</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPieceScore (int value)
    {
        // The event boxes the value and names the field by PIECE_SCORE. That constant must stay
        // equal to the field's name, or proxies cannot apply the change.
        requestAttributeChange(PIECE_SCORE, new Integer(value));
        this.pieceScore = value;
    }

    /**
     * Requests that the <code>fixedPieceScore</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setFixedPieceScore (int value)
    {
        // As in setPieceScore, FIXED_PIECE_SCORE must keep matching the name of the field it
        // changes.
        requestAttributeChange(FIXED_PIECE_SCORE, new Integer(value));
        this.fixedPieceScore = value;
    }

    /**
     * Requests that the <code>comboCount</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setComboCount (int value)
    {
        // Same pattern: COMBO_COUNT must keep naming the comboCount field, which defaults to 4
        // pieces.
        requestAttributeChange(COMBO_COUNT, new Integer(value));
        this.comboCount = value;
    }

    /**
     * Requests that the <code>comboPieceScore</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setComboPieceScore (int value)
    {
        // Same pattern: COMBO_PIECE_SCORE must keep naming the comboPieceScore field.
        requestAttributeChange(COMBO_PIECE_SCORE, new Integer(value));
        this.comboPieceScore = value;
    }

    /**
     * Requests that the <code>boochPenalty</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setBoochPenalty (int value)
    {
        // Same pattern. The value is sent exactly as given, so the penalty keeps whatever sign the
        // caller passes; it is -20 by default.
        requestAttributeChange(BOOCH_PENALTY, new Integer(value));
        this.boochPenalty = value;
    }
}
