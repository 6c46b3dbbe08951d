package com.garrotia.yohoho.sea.battle.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.util.cw;
import com.garrotia.yohoho.sea.battle.BattleLog;

/**
 * Records the state of a battling vessel that changes during the course of the battle and that must
 * be shared with the client.
 */
public class VesselState extends SimpleStreamableObject
    implements Cloneable, cw, ActionNames
{
    /** The delta in the x axis for each possible orientation. */
    public static final int[] DX = new int[] { 0, 1, 0, -1 };

    /** The delta in the y axis for each possible orientation. */
    public static final int[] DY = new int[] { -1, 0, 1, 0 };

    /** The id of the vessel whose state this is. */
    public int vesselId;

    /** Identifies this vessel as part of one team or another. */
    public byte teamNo;

    /** A byte token identifying the direction this vessel is facing (0-3). */
    public byte orientation;

    /** The vessel's x-coordinate on the battle board. */
    public byte x;

    /** The vessel's y-coordinate on the battle board. */
    public byte y;

    /** Set when this vessel is a black ship, which ignores rocks. */
    public boolean blackShip = false;

    /** Returns this vessel's orientation as a compass direction code. */
    public int getOrientation ()
    {
        // orientation must be 0 to 3 to index DIR_CODES.
        return DIR_CODES[orientation];
    }

    /**
     * Applies the specified movement action to this vessel's state.
     *
     * @return true if the vessel's forward movement was aborted (because we ran into a rock),
     * false if it wasn't.
     */
    public boolean applyAction (byte action, BattleBoard board)
    {
        // Codes follow actionNames: 0 noop, 1 left, 2 forward, 3 right. Negative fire actions land
        // in default, are logged and return false.
        switch (action) {
        default:
            BattleLog.logInfo("Applied invalid move action? [vessel=" + this +
                    ", action=" + action + "].");
            break;

        case 0:
            break;

        case 1:
            return turnLeft(board);

        case 3:
            return turnRight(board);

        case 2:
            return forward(board);
        }

        return false;
    }

    /**
     * Attempts to advance this vessel forward one cell in its current direction.
     *
     * @return true if we hit a rock and couldn't move, false if all went well.
     */
    protected boolean forward (BattleBoard board)
    {
        // The target is computed in int and cast back to byte only when the move is taken.
        int nx = x + DX[orientation], ny = y + DY[orientation];
        // Black ships are never blocked by rocks.
        boolean rocks = !blackShip && board.rockyCell(nx, ny);
        if (!rocks) {
            x = (byte)nx;
            y = (byte)ny;
        }
        return rocks;
    }

    /**
     * Moves the vessel forward one cell, rotates 90 degrees counter-clockwise and then moves
     * forward another cell.
     *
     * @return true if we hit a rock and couldn't move, false if not.
     */
    protected boolean turnLeft (BattleBoard board)
    {
        // If the first step is blocked, the vessel still rotates and tries the second step from
        // its original cell. The result is true if either step was blocked.
        boolean rocks = forward(board);
        rotateCCW();
        return (rocks | forward(board));
    }

    /**
     * Moves the vessel forward one cell, rotates 90 degrees clockwise and then moves forward
     * another cell.
     *
     * @return true if we hit a rock and couldn't move forward, false if not.
     */
    protected boolean turnRight (BattleBoard board)
    {
        boolean rocks = forward(board);
        rotateCW();
        return (rocks | forward(board));
    }

    /**
     * Rotates this vessel state 90 degrees clockwise.
     */
    public void rotateCW ()
    {
        // Clockwise follows the N, E, S, W order of DX and DY.
        orientation = (byte)((orientation + 1) % 4);
    }

    /**
     * Rotates this vessel state 90 degrees counter-clockwise.
     */
    public void rotateCCW ()
    {
        // Adding 3 instead of subtracting 1 keeps the result non-negative, so 0 (north) becomes 3
        // (west).
        orientation = (byte)((orientation + 3) % 4);
    }

    /**
     * Returns true if the two supplied states are in the same cell.
     */
    public boolean areCollided (VesselState other)
    {
        // Only position is compared. Team and orientation are ignored.
        return (x == other.x && y == other.y);
    }

    /**
     * Returns a shallow copy of this object.
     */
    public Object clone ()
    {
        try {
            // Every field is primitive, so the shallow copy shares no state with this instance.
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            BattleLog.logException(cnse);
            return null;
        }
    }

    /** Maps orientation bytes (N, E, S, W) to compass direction codes. */
    protected static final int[] DIR_CODES = {
        3, 5, 7, 1
    };
}
