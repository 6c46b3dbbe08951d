package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.presents.dobj.DEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.cq;

/**
 * An event reporting a piece that a player placed on the board or
 * discarded.
 */
public class GameEvent extends DEvent
{
    /** A single byte indicating the type of event that occurred. */
    public byte type;

    /** The index of the player that produced this event. */
    public int playerIdx;

    /** The type of piece involved in this event. */
    public int piece;

    /** The column into which the piece was placed. */
    public int x;

    /** The row at which the piece was placed. */
    public int y;

    /** Piece was placed. */
    public static final byte PLACED = 0;
    
    /** Piece was discarded. */
    public static final byte DISCARDED = 1;

    /**
     * Only PLACED events use x and y; a discard carries them but applyToObject never reads them.
     */
    public GameEvent (int targetOid, byte type, int playerIdx, int piece, int x, int y) {
        super(targetOid);
        this.type = type;
        this.playerIdx = playerIdx;
        this.piece = piece;
        this.x = x;
        this.y = y;
    }

    /**
     * Constructor for unserialization.
     */
    public GameEvent ()
    {
    }

    // from DEvent
    public boolean applyToObject (DObject target)
        throws cq
    {
        DrinkObject dobj = (DrinkObject)target;
        // When the board asks to ignore events, the event is dropped and nothing changes, but it
        // still returns true, like every other path here.
        if (dobj.board.checkIgnoreEvent()) {
            return true;
        }

        switch (type) {
        case PLACED:
            placePiece(dobj, playerIdx, piece, x, y);
            break;

        case DISCARDED:
            discardPiece(dobj, playerIdx, piece);
            break;

        default:
            // An unknown type is logged and otherwise ignored, with no exception.
            DrinkLog.logWarning("Unknown game event type [event=" + this + "].");
        }
        return true;
    }
    
    /**
     * Records the placement on the game object before the board applies it; the board is also
     * given the player count.
     */
    public static void placePiece(DrinkObject dobj, int pidx, int piece, int x, int y)
    {
        dobj.placed(pidx, piece);
        dobj.board.applyPlace(dobj.players.length, piece, x, y, pidx);
    }
    
    public static void discardPiece(DrinkObject dobj, int pidx, int piece)
    {
        dobj.discarded(pidx);
        // Runs after discarded(pidx), so isDrunk sees the count with this discard included.
        if (dobj.isDrunk(pidx)) {
            dobj.passedOut[pidx] = true;
        }
        dobj.board.applyDiscard(piece, pidx);
    }
}
