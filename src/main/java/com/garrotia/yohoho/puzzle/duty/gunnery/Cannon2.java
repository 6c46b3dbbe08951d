package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.yohoho.puzzle.duty.DutyLog;

import java.util.ArrayList;

/**
 * A cannon in the Gunnery game, which is loaded with pieces, fired and cleaned.
 */
public class Cannon2 implements GunneryObserver
{
    /** The id of this cannon. */
    public int cannonId;
    /** The current state: 0 empty, 1 loading, 2 loaded, 3 blocked, 4 cleaning, 5 firing. */
    public int state;
    /** If we're going into loading mode with gunk.. */
    public boolean gunked = false;

    public Cannon2 (int id, GunneryBoard board)
    {
        cannonId = id;
        this.board = board;
    }

    public void addObserver (CannonObserver observer) 
    {
        if (observers == null) {
            observers = new ArrayList();
        }
        observers.add(observer);
    }
    
    public void clearSlots () 
    {
        // After clearing, the cannon counts as gunked and is loading, so slot 0 is skipped until
        // it is cleaned.
        slots[2] = slots[1] = slots[0] = null;
        gunked = true; 
        setState(1);
    }
    
    public GunneryPiece getSlot (int slot) 
    {
        return slots[slot];
    }
    
    /**
     * Return true if the piece was loaded.
     */
    public boolean loadPiece (GunneryPiece piece, boolean notify) 
    {
        // Pieces are accepted only when the cannon is empty (0) or loading (1).
        switch (state) {
        case 0:
        case 1:
            // A type 20 piece blocks the cannon. It is reported overboard only when the cannon is
            // not gunked and slot 0 is empty.
            if (piece.getPieceType() == 20) {
                setState(3);
                if (!gunked && slots[0] == null) {
                    piece.notifyOverboard(false);
                }
                return true;
            }
            
            // The piece fills the lowest free slot, starting at 1 when gunked. The result is false
            // when the slots are full.
            for (int ii = gunked ? 1 : 0; ii < 3; ii++) {
                if (slots[ii] == null) {
                    slots[ii] = piece;
                    if (notify) {
                        notifyPieceLoaded(ii, piece.getPieceType());
                    }
                    if (state == 0) {
                        setState(1);
                    }
                    return true;
                }
            }

            return false;
        }
        return false;
    }
    
    protected void notifyPieceLoaded (int index, int pieceType) 
    {
        if (observers != null) {
            int nn = observers.size();
            // Correctness is computed once and shared by all observers.
            boolean proper = checkLoaded(index);
            for (int ii = 0; ii < nn; ii++) {
                ((CannonObserver)observers.get(ii)).pieceLoaded(proper, pieceType);
            }
        }
    }
    
    protected boolean checkLoaded (int index) 
    {
        // Checks from the given slot down to 0 against the required types 22, 23 and 21. A gunked
        // cannon, whose slot 0 is empty, never passes.
        while (index >= 0) {
            if (slots[index] == null  || slots[index].getPieceType() != slotTypes[index]) {
                return false;
            }
            index--;
        }
        return true;
    }
    
    /**
     * Do we hold this object?
     */
    public boolean holdsPiece (int element, GunneryPiece piece) 
    {
        // Element 30 maps to slot 2, 31 to slot 1 and 32 to slot 0. Unknown elements are logged
        // and treated as slot 0.
        return slots[slotForElement(element)] == piece;
    }
    
    /**
     * Is the cannon ready for action? 
     */
    public boolean isReady () 
    {
        return state == 2 || state == 5;
    }
    
    /**
     * When a cannon has a gunked ammo piece removed, it has to be cleaned out. 
     */
    public void startCleaning () 
    {
        setState(4);
    }
    
    /**
     * Return true the cannon finished cleaning-out properly.
     */
    public boolean finishCleaning () 
    {
        if (state == 4) {
            // Clears the slots and the resting pieces, and ends gunked mode. The cannon returns to
            // empty.
            slots[2] = slots[1] = slots[0] = null;
            board.clearRestingFromCannon(cannonId);
            gunked = false;
            setState(0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks the cannon loaded if all of its slots hold the proper pieces.
     */
    public boolean setReady (boolean notify) 
    {
        // Requires all three slots to hold their proper types. notify lets a caller mark the
        // cannon loaded without telling observers.
        if (checkLoaded(2)) {
            board.clearRestingFromCannon(cannonId);
            updateState(2, notify);
            return true;
        }
        return false;
    }
    
    /**
     * When firing mode happens, you gotsta set into fire mode.
     */
    public void prepareFire () 
    {
        // Only a loaded cannon enters firing. Other states are left unchanged.
        if (state == 2) {
            setState(5);
        }
    }
    
    /**
     * After the firing animation is done, clear it out!
     */
    public boolean finishFiring () 
    {
        if (state == 5) {
            // A fired cannon ends up gunked and in the loading state.
            clearSlots();
            return true;
        }
        return false;
    }
    
    protected void setState (int newstate) 
    {
        updateState(newstate, true);
    }
    
    protected void updateState (int newstate, boolean notify) 
    {
        // The state is assigned before observers run, so they read the new value.
        state = newstate;
        if (notify && observers != null) {
            int nn = observers.size();
            for (int ii = 0; ii < nn; ii++) {
                ((CannonObserver)observers.get(ii)).stateChanged(this);
            }
        }
    }
    
    protected int slotForElement (int element) 
    {
        switch (element) {
        case 30:
            return 2;
        case 31:
            return 1;
        case 32:
            return 0;
        default:
            DutyLog.debug("unknown element!");
            return 0;
        }
    }

    /** The slot array. */
    protected GunneryPiece[] slots = new GunneryPiece[3];

    /** The observing views. */
    protected ArrayList observers;

    /** The gameboard we belong to. */
    protected GunneryBoard board;

    /** The piece type each slot must hold to be loaded properly. */
    protected static final int[] slotTypes = new int[] {22, 23, 21};
}
