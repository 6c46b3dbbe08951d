package com.garrotia.yohoho.puzzle.duty.gunnery;

import java.util.ArrayList;

/**
 * Models the data for a turning cannon.
 */
public class Barrel
{
    /**
     * Constructor.
     */
    public Barrel (GunneryBoard board) 
    {
        // The barrel starts in the middle of 13 columns: 13 / 2 = 6 by integer division.
        column = 13 / 2;
        targetColumn = column;
        state = 0;
        ticks = 0;
        this.board = board;
    }

    /**
     * Turn the barrel.
     */
    public void turn (boolean left)
    {
        int oldhorz = direction;

        // +1 means left and -1 means right.
        direction = (left ? 1 : -1);

        // The cases fall through deliberately. States 0 and 4 go to -1, so the next advance
        // reaches 0 and the turn starts there. States 2 and 6 advance on the next tick. Odd states
        // only remember the request.
        switch (state) {
        case 0:
        case 4:
            state = -1;
        case 2:
        case 6:
            nextEvent = ticks + 1;
        case 1:
        case 3:
        case 5:
        case 7:
            turning = true;
            break;
            
        case 8:
            if (oldhorz != direction) {
                // reverse partway through the current column
                int remainder = (ticks % 3);
                if (remainder != 0) {
                    column += oldhorz;
                    ticks = 3 - remainder;
                } else {
                    ticks = 0;
                }
            }
            // Cancels any pending stop so the reversed move continues.
            nextEvent = -1;
            break;
        }
    }

    /**
     * Stop turning.
     */
    public void stopTurn () 
    {
        if (state == 8) {
            // turn at the next line no matter what.
            nextEvent = 3 * (1 + ticks/3);
        } else {
            turning = false;
        }
    }

    /**
     * Schedule the next edge to wait at.
     */
    public void scheduleNext ()
    {
        // Outside sideways motion, the state advances on the next tick.
        if (state != 8) {
            nextEvent = ticks + 1;
        }
    }

    /**
     * What is the subcolumn position?
     */
    public float getPosition () 
    {
        if (state == 8) {
            // Each column takes three ticks, so the position moves a third of a column per tick.
            return column + direction * ((ticks % 3)/((float)3));
            
        } else {
            return column;
        }
    }

    /**
     * How are we moving?
     */
    public int getState () 
    {
        return state;
    }

    /**
     * How long are we waiting?
     */
    public int getTicks () 
    {
        return ticks;
    }

    /**
     * Get the direction we're moving.
     * @return 0 (up), 1 (right), 2 (down), 3 (left), or -1 if we can't move
     */
    public int getMoveDirection () 
    {
        // No move is possible partway between columns.
        if (state == 8 && ticks % 3 != 0) {
            return -1;
        }
        
        int dx = 0;
        int dy = 0;
        
        switch (state) {
        case 0:
        case 8:
            dy--;
            break;

        case 2:
            dx++;
            break;
            
        case 4:
            dy++;
            break;
            
        case 6:
            dx--;
            break;
            
        default:
            return -1;
        }

        // If the preferred way is blocked, the opposite way is tried. If both are blocked the
        // result is -1.
        if (!canMoveTo(dx, dy)) {
            dx *= -1;
            dy *= -1;
            if (!canMoveTo(dx, dy)) {
                return -1;
            }
        }

        if (dx == 0) {
            return (dy == -1 ? 0 : 2);
        } else {
            return (dx == -1 ? 3 : 1);
        }
    }

    /**
     * Check to see if we can move to this destination
     */
    protected boolean canMoveTo (int dx, int dy) 
    {
        int col = column + dx;
        // The barrel always sits on row 6.
        int row = 6 + dy;
        
        return 
            !board.isBlocked(col, row) &&
            !board.piecesBlockInsert(col, row);
    }
    
    /**
     * Move from one position to another.
     */
    public boolean isMoveAllowed (int x, int y, int nextx, int nexty) 
    {
        // A move is allowed into the target column on row 6. While moving sideways, a move along
        // row 6 out of the target column is also allowed.
        return (nextx == targetColumn && nexty == 6) ||
            (state == 8 && ((y == 6 && nexty == 6 && x == targetColumn)));
    }
    
    /**
     * Advance to next state.
     */
    protected void advance () 
    {
        // States 0 to 7 cycle in order. 7 and the sideways state 8 both return to 0.
        switch (state) {
        case 7:
        case 8:
            state = 0;
            break;
        default:
            state ++;
            break;
        }

        // A pending turn starts only on reaching 0 or 4, and becomes sideways motion only if the
        // next column is free. Otherwise the turn is dropped. At 2 or 6 one state is skipped.
        if (turning) {
            switch (state) {
            case 0:
            case 4:
                turning = false;
                if (!isBlockedAhead()) {
                    state = 8;
                }
                break;
            case 2:
            case 6:
                state++;
                break;
            }
        }

        ticks = 0;
        // Odd states last two ticks. Other states wait until something schedules the next event.
        switch (state) {
        case 1:
        case 3:
        case 5:
        case 7:
            nextEvent = 2;
            break;
        default:
            nextEvent = -1;
        }
    }
    
    /**
     * Tick the barrel, moving if you have to be moving.
     */
    public void tick (GunneryBoard gboard) 
    {
        // ticks is incremented before it is compared with nextEvent.
        ticks++;
        
        if (state == 8) {
            if (ticks % 3 == 0) {
                column += direction;
                // Setting nextEvent to the current ticks makes the state advance later in this
                // same tick, ending sideways motion.
                if (isBlockedAhead()) {
                    // stop moving.
                    nextEvent = ticks;
                }
            }
            // Rounded to the nearest column: 5.333 becomes 5 and 5.667 becomes 6.
            targetColumn = Math.round(getPosition());
        }
        
        if (ticks == nextEvent) {
            advance();
        }
        
        notifyListeners();
    }
    
    /** Is my path ahead blocked ? */
    protected boolean isBlockedAhead () 
    {
        return board.isBlocked(column + direction, 6);
    }
    
    public void addListener (GunneryPieceListener listener) 
    {
        listeners.add(listener);
    }
    
    protected void notifyListeners () 
    {
        int nn = listeners.size();
        for (int ii = 0; ii < nn; ii++) {
            ((GunneryPieceListener)listeners.get(ii)).onPieceChanged(null);
        }
    }

    /** The board we live in. */
    protected GunneryBoard board;

    /** The listeners notified on every tick. */
    protected ArrayList listeners = new ArrayList();
    
    /** The column the barrel is in. */
    protected int column;
    /** The column the barrel is headed for. */
    protected int targetColumn;
    /** Contains 1 when turning left and -1 when turning right. */
    protected int direction = 1;
    /** # of ticks that this microstate has survived. */
    protected int ticks;
    /** # of ticks until the next important event will happen; -1 implies never. */
    protected int nextEvent = -1;
    /** Keeps track of turning data in progress. */
    protected boolean turning = false;
    /** The movement state; 8 means moving sideways between columns. */
    protected int state;
}
