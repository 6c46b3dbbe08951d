package com.garrotia.yohoho.sea.battle.data;

import com.garrotia.presents.dobj.DObject;

/**
 * Contains the data shared with everyone in a battle.
 */
public class BattleObject extends DObject
{
    // AUTO-GENERATED: FIELDS START
    /** The field name of the <code>battleService</code> field. */
    public static final String BATTLE_SERVICE = "battleService";

    /** The field name of the <code>board</code> field. */
    public static final String BOARD = "board";

    /** The field name of the <code>states</code> field. */
    public static final String STATES = "states";

    /** The field name of the <code>turn</code> field. */
    public static final String TURN = "turn";

    /** The field name of the <code>turnInterval</code> field. */
    public static final String TURN_INTERVAL = "turnInterval";

    /** The field name of the <code>turnDelta</code> field. */
    public static final String TURN_DELTA = "turnDelta";

    /** The field name of the <code>hands</code> field. */
    public static final String HANDS = "hands";

    /** The field name of the <code>disengageTurns</code> field. */
    public static final String DISENGAGE_TURNS = "disengageTurns";
    // AUTO-GENERATED: FIELDS END

    /** Battle phases, communicated to the client as non-positive turn values. */
    public static final int PRE_BATTLE = -1;
    /**
     * All phase codes are negative, so isBattleActive is false in every phase as well as at turn
     * 0.
     */
    public static final int BOARDING = -2;
    public static final int SWORDFIGHT = -3;
    public static final int SWORDFIGHT_REFRAIN = -4;
    public static final int BOOTY_SWIPE = -5;
    public static final int FINAL_REFRAIN = -6;

    // AUTO-GENERATED: METHODS START
    /**
     * Requests that the <code>battleService</code> field be set to the
     * specified value. Generally one only adds, updates and removes
     * entries of a distributed set, but certain usage cases warrant
     * directly setting the set to a new instance.
     */
    public void setBattleService (BattleMarshaller battleService)
    {
        requestAttributeChange(BATTLE_SERVICE, battleService);
        this.battleService = battleService;
    }

    /**
     * Requests that the <code>board</code> field be set to the
     * specified value. Generally one only adds, updates and removes
     * entries of a distributed set, but certain usage cases warrant
     * directly setting the set to a new instance.
     */
    public void setBoard (BattleBoard board)
    {
        requestAttributeChange(BOARD, board);
        this.board = board;
    }

    /**
     * Requests that the <code>states</code> field be set to the
     * specified value. Generally one only adds, updates and removes
     * entries of a distributed set, but certain usage cases warrant
     * directly setting the set to a new instance.
     */
    public void setStates (VesselState[] states)
    {
        requestAttributeChange(STATES, states);
        this.states = states;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>states</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setStatesAt (VesselState value, int index)
    {
        // The index must already be within states. Only that element is sent as an update, not the
        // whole array.
        requestElementUpdate(STATES, value, index);
        this.states[index] = value;
    }

    /**
     * Requests that the <code>turn</code> field be set to the
     * specified value. Generally one only adds, updates and removes
     * entries of a distributed set, but certain usage cases warrant
     * directly setting the set to a new instance.
     */
    public void setTurn (int turn)
    {
        requestAttributeChange(TURN, new Integer(turn));
        this.turn = turn;
    }

    /**
     * Requests that the <code>turnInterval</code> field be set to the
     * specified value. Generally one only adds, updates and removes
     * entries of a distributed set, but certain usage cases warrant
     * directly setting the set to a new instance.
     */
    public void setTurnInterval (int turnInterval)
    {
        requestAttributeChange(TURN_INTERVAL, new Integer(turnInterval));
        this.turnInterval = turnInterval;
    }

    /**
     * Requests that the <code>turnDelta</code> field be set to the
     * specified value. Generally one only adds, updates and removes
     * entries of a distributed set, but certain usage cases warrant
     * directly setting the set to a new instance.
     */
    public void setTurnDelta (int turnDelta)
    {
        requestAttributeChange(TURN_DELTA, new Integer(turnDelta));
        this.turnDelta = turnDelta;
    }

    /**
     * Requests that the <code>hands</code> field be set to the
     * specified value. Generally one only adds, updates and removes
     * entries of a distributed set, but certain usage cases warrant
     * directly setting the set to a new instance.
     */
    public void setHands (int[] hands)
    {
        // Replacing the whole array sends it in full. Use setHandsAt to change a single hand size.
        requestAttributeChange(HANDS, hands);
        this.hands = hands;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>hands</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setHandsAt (int value, int index)
    {
        // The int is boxed for the element update, and the local array is then set at the same
        // index.
        requestElementUpdate(HANDS, new Integer(value), index);
        this.hands[index] = value;
    }

    /**
     * Requests that the <code>disengageTurns</code> field be set to the
     * specified value. Generally one only adds, updates and removes
     * entries of a distributed set, but certain usage cases warrant
     * directly setting the set to a new instance.
     */
    public void setDisengageTurns (int[] disengageTurns)
    {
        requestAttributeChange(DISENGAGE_TURNS, disengageTurns);
        this.disengageTurns = disengageTurns;
    }

    /**
     * Requests that the <code>index</code>th element of
     * <code>disengageTurns</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute
     * changed notification.
     */
    public void setDisengageTurnsAt (int value, int index)
    {
        requestElementUpdate(DISENGAGE_TURNS, new Integer(value), index);
        this.disengageTurns[index] = value;
    }
    // AUTO-GENERATED: METHODS END

    /**
     * Creates a battle object in the pre-battle phase.
     */
    public BattleObject ()
    {
        super();
        // A new battle starts in PRE_BATTLE (-1) with no turn countdown yet.
        turn = -1;
        turnDelta = -1;
    }

    /**
     * The service used to make battle requests.
     */
    public BattleMarshaller battleService;

    /**
     * The board on which the battle is taking place.
     */
    public BattleBoard board;

    /**
     * State records for each of the vessels involved in the battle.
     */
    public VesselState[] states;

    /**
     * Current battle turn; positive while the battle is active, otherwise one of the phase codes.
     */
    public int turn;

    /**
     * The amount of time between battle turns.
     */
    public int turnInterval;

    /**
     * How many ticks between now and our next turn.
     */
    public int turnDelta;

    /**
     * A number representing the size of the current hand of each ship.
     */
    public int[] hands;

    /**
     * The disengage turn recorded for each of the sides.
     */
    public int[] disengageTurns;

    /**
     * Returns true if the battle is in the active phase, false if it is not yet active.
     */
    public boolean isBattleActive ()
    {
        // Zero and all the negative phase codes count as inactive.
        return (turn > 0);
    }

    /**
     * Returns the index into our states array for the supplied vessel id.
     */
    public int getVesselIndex (int vesselId)
    {
        // states must be set before this is called. A vessel id that is not present gives -1.
        int vcount = states.length;
        for (int ii = 0; ii < vcount; ii++) {
            if (states[ii].vesselId == vesselId) {
                return ii;
            }
        }
        return -1;
    }

    /**
     * Computes the new hand size given the supplied hand contents and updates the hand size
     * record for that hand index.
     */
    public void updateHandCount (int handIdx, byte[] hand)
    {
        int count = 0;
        int nn = hand.length;
        // The hand is read as byte pairs, and a pair counts if either byte is nonzero. For
        // example, {0, 0, 2, 0, 0, 5} counts 2. The hand length must be even.
        for (int ii = 0; ii < nn; ii += 2) {
            if (hand[ii] != 0 || hand[ii+1] != 0) {
                count++;
            }
        }
        // Only this hand's slot is sent as an element update.
        setHandsAt(count, handIdx);
    }

    /**
     * Returns a string describing which vessels are embroiled in this battle.
     */
    public String which ()
    {
        StringBuffer buf = new StringBuffer();
        // Null states are allowed here. The result is then just "(turn, oid)"; otherwise it looks
        // like "12 vs. 34 (5, 99)".
        if (states != null) {
            for (int ii = 0; ii < states.length; ii++) {
                if (ii > 0) {
                    buf.append(" vs. ");
                }
                buf.append(states[ii].vesselId);
            }
        }
        if (buf.length() > 0) {
            buf.append(" ");
        }
        buf.append("(").append(turn).append(", ").append(getOid()).append(")"); 
        return buf.toString();
    }
}
