package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.yohoho.puzzle.duty.DutyLog;

/**
 * Represents one of the pieces in the Gunnery board as it moves around.
 */
public class GunneryPiece implements GunneryObserver
{
    /** Setup the starting location and route for the piece. */
    public GunneryPiece (int type, int x, int y, int dir)
    {
        _pieceType = type;
        _startX = x;
        _startY = y;
        _direction = dir;
        // computeTarget reads the start position and direction, so it must run after they are
        // assigned. A direction outside 0 to 3 leaves the target equal to the start.
        computeTarget();
    }

    /** Returns this piece's element type. */
    public int getPieceType ()
    {
        return _pieceType;
    }

    /** Returns the starting x location of this piece (see GunneryBoard). */
    public int getStartX ()
    {
        return _startX;
    }

    /** Returns the starting y location of this piece (see GunneryBoard). */
    public int getStartY ()
    {
        return _startY;
    }

    /** Returns the target x location of this piece. */
    public int getTargetX ()
    {
        return _targetX;
    }

    /** Returns the target y location of this piece. */
    public int getTargetY ()
    {
        return _targetY;
    }

    /** Returns true if this piece is being fired in reverse. */
    public boolean isReversed ()
    {
        return _reversed;
    }

    /** Returns the original firing target's x location for a reversed piece. */
    public int getSavedTargetX ()
    {
        return _savedTargetX;
    }

    /** Returns the original firing target's y location for a reversed piece. */
    public int getSavedTargetY ()
    {
        return _savedTargetY;
    }

    /** Returns true if this piece is moving onto the same target square as
     * the specified piece. */
    public boolean isTargetOf (GunneryPiece p)
    {
        // Compares only target squares, so two pieces arriving from different sides still match.
        return _targetX == p.getTargetX() && _targetY == p.getTargetY();
    }

    /** Returns true if this piece is moving exactly opposite the specified
     * piece (i.e., onto it's starting space while the other moves onto this
     * one's start space). */
    public boolean isSameRoute (GunneryPiece p)
    {
        // True only when the two pieces swap squares, i.e. each targets the other's start.
        return _startX == p.getTargetX() && _startY == p.getTargetY() &&
            _targetX == p.getStartX() && _targetY == p.getStartY();
    }

    /** Reverses this piece and causes it to immediately start on it's new
     * route. */
    public void reverseAndAdvance (GunneryBoard board, boolean wcans)
    {
        // reverse the the route
        _direction = (_direction + 2) % 4;
        
        // advance to the next board space immediately
        advance(board, wcans);
    }

    /** Toggles this piece's reversed state and updates the direction,
     * target and saved target parameters. */
    public void toggleReverse (GunneryBoard board)
    {
        if (_reversed) {
            _reversed = false;
            // Adding 2 modulo 4 flips the direction: 0 and 2 swap, as do 1 and 3. For example, 3
            // gives (3+2)%4 = 1.
            _direction = (_direction + 2) % 4;
            _targetX = _savedTargetX;
            _targetY = _savedTargetY;
        } else {
            _reversed = true;
            _direction = (_direction + 2) % 4;
            // The target is saved before being overwritten, so toggling twice restores both the
            // original direction and target.
            _savedTargetX = _targetX;
            _savedTargetY = _targetY;
            // A reversed piece heads back to the square it started from.
            _targetX = _startX;
            _targetY = _startY;
        }
    }

    /**
     * Moves this piece onto the board, loading it onto a cannon if it
     * sets on top of a cannon barrel. Returns true if the piece has
     * been removed from the board for some reason.
     */
    public boolean moveOnBoard (GunneryBoard board)
    {
        // copy the target location into the start location and check to
        // see whether we've stopped on a barrel or cannon.
        _startX = _targetX;
        _startY = _targetY;
        // Landing on a square ends any reversal; the saved target no longer applies.
        _reversed = false;

        int elem = board.getBoardElement(_startX, _startY);
        switch (elem) {
        case 30 : // a cannon's barrel squares
        case 31 :
        case 32 :
            // locate the specified cannon
            Cannon2 c = board.getCannon(board.getCannonId(_startX, _startY));

            // Type 20 never loads onto a cannon. It starts cleaning only on a 32 square and
            // otherwise keeps moving.
            if (_pieceType == 20) {
                if (elem == 32) {
                    c.startCleaning();
                    return true;
                }
                break; // fall through to advance();
            }

            if (c.holdsPiece(elem, this)) {
                // make sure we have the right image unless the cannon is ready
                if (!c.isReady()) {
                    // The resting image is set only while the cannon is not ready.
                    board.setRestingPiece(_startX, _startY, _pieceType);
                }

                // all done here
                return true;
            }
            break; // fall through to advance();

        case 41 :
            // Landing on 41 sends the piece overboard and removes it from the board.
            notifyOverboard(true);
            return true; // all done here
        }

        // force the piece to start its journey
        return advance(board, true);
    }

    /**
     * Sets the piece moving along its firing track. See if it's going to
     * run into anything. If not, record its firing route and the piece's
     * target board position and return false. Otherwise, return true to
     * indicate that the piece has stopped moving for some reason.
     */
    protected boolean advance (GunneryBoard board, boolean chacan)
    {
        // if we collide with an arrow, set our direction to that of the
        // arrow immediately, before we check to see if there's anything in
        // our way.  this gives us the "curving" arrows feel
        if (chacan) {
            // Only an arrow on the square the piece now occupies counts, and only when the flag is
            // true.
            switch (board.getArrow(_startX, _startY)) {
            case 10 : _direction = 0; break;
            case 11 : _direction = 1; break;
            case 12 : _direction = 2; break;
            case 13 : _direction = 3; break;
            }
        }

        // go for a spin in all conceivable directions (channel surfing!)
        int tries = 0, olddir = _direction;
        boolean stopped;
        do {
            stopped = false;
            tries++;

            // compute the target square from the start and direction
            computeTarget();

            // a piece may only leave the board sideways in a cannon row
            if ((_targetX >= 0 && _targetX < 13) ||
                !board.isCannonRow(_targetY)) {
                // make sure we're on the board
                if (!(_targetX >= 0 && _targetY >= 0 && _targetX < 13 &&
                      _targetY < board.hei)) {
                    stopped = true;

                } else {
                    // check the contents of the target square.
                    int elem = board.getBoardElement(
                        _targetX, _targetY);
                    switch (elem) {
                    case 30 :
                        // locate the specified cannon
                        int cid = board.getCannonId(_targetX, _targetY);
                        Cannon2 cannon = board.getCannon(cid);

                        // A piece loads onto a 30 square only while moving sideways (direction 1
                        // or 3).
                        if ((_direction == 3 || 
                             _direction == 1) &&
                            cannon.loadPiece(this, true)) {
                            // setReady is called only for type 21 because of the short-circuit, so
                            // other types always report fly as false.
                            boolean fly = (_pieceType == 21) &&
                                cannon.setReady(true);
                            notifyReady(fly);
                            return false; // all done here
                        }
                        // blocked if we can't load onto this barrel
                        stopped = true;
                        break;

                    case 31 :
                        // only passable when coming from a 30 square
                        if (board.getBoardElement(_startX, _startY) == 30) {
                            return false;
                        }
                        stopped = true;
                        break;

                    case 32 :
                        // only passable when coming from a 31 square
                        if (board.getBoardElement(_startX, _startY) == 31) {
                            return false;
                        }
                        stopped = true;
                        break;

                    case 40 :
                        // nobody can move onto this square
                        stopped = true;
                        break;

                    default :
                        // see if we can hit a barrel and keep going
                        stopped = board.barrelBlocksPiece(
                            _startX, _startY, _targetX, _targetY);
                        break;
                    }
                }
            }

            // rotate around until we find a path
            if (stopped) {
                switch (tries) {
                case 1 :
                    _direction = (olddir+1)%4; // turn right
                    break;

                case 2 :
                    _direction = (olddir+3)%4; // turn left
                    break;

                case 3 :
                    _direction = (olddir+2)%4; // turn around
                    break;

                default :
                    DutyLog.info("Gunnery piece stuck, deleting " +
                                    "[piece=" + _pieceType +
                                    ", x=" + _startX + ", y=" + _startY + "].");
                    // Returning true tells the caller the piece has been removed from play.
                    return true;
                }
            }

        } while (stopped);

        // everything is peachy
        return false;
    }

    /** Computes the coordinates of the target square. The current direction
     * of travel should be already set up. */
    protected void computeTarget ()
    {
        _targetX = _startX;
        _targetY = _startY;
        // y grows downward, so "up" decreases y.
        switch (_direction) {
        case 0 : // up
            _targetY--;
            break;
        case 1 : // right
            _targetX++;
            break;
        case 2 : // down
            _targetY++;
            break;
        case 3 : // left
            _targetX--;
            break;
        }
    }

    /** Sets the listener that is informed of this piece's progress. */
    public void setListener (GunneryPieceListener listener)
    {
        _listener = listener;
        // A new listener is told the current state right away.
        notifyChanged();
    }

    public void notifyMoved ()
    {
        if (_listener != null) {
            _listener.onPieceMoved(this);
        }
    }

    public void notifyChanged ()
    {
        // Change notices are held back while the direction is -1.
        if (_listener != null && _direction != -1) {
            _listener.onPieceChanged(this);
        }
    }

    public void notifyReady (boolean fly)
    {
        if (_listener != null) {
            _listener.onPieceReady(this, fly);
        }
    }

    public void notifyOverboard (boolean done)
    {
        if (_listener != null) {
            _listener.onPieceOverboard(this, done);
        }
    }

    /** The piece type. */
    protected int _pieceType;

    /** The starting location for the piece (see GunneryBoard). */
    protected int _startX;
    protected int _startY;

    /** The target destination of this piece. */
    protected int _targetX;
    protected int _targetY;

    /** The direction of travel of this piece. */
    protected int _direction;

    /** If the piece is being fired in reverse. */
    protected boolean _reversed;

    /** The original firing target's location if this piece is reversed. */
    protected int _savedTargetX;
    protected int _savedTargetY;

    /** The listener that is watching our progress. */
    protected GunneryPieceListener _listener = null;
}
