package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.io.ObjectInputStream;
import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.puzzle.data.Board;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.puzzle.duty.DutyLog;
import com.garrotia.yohoho.sea.vessel.data.Cannon;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A representation of a Gunneryboard, abstracted from any rendering or display information.
 */
public class GunneryBoard extends Board
    implements GunneryObserver, CannonObserver
{
    /** A on-the-wire representation of a gunnery board piece for debugging. */
    public static class PieceDebug extends SimpleStreamableObject {
        /** Our gunnery piece's starting x location. */
        public int x;

        /** Our gunnery piece's starting y location. */
        public int y;

        /** Our gunnery piece's type. */
        public int type;
        
        /** Empty constructor for unserialization. */
        public PieceDebug () {
        }

        /** A constructor using a real gunnery piece. */
        public PieceDebug (GunneryPiece gp) {
            x = gp.getStartX();
            y = gp.getStartY();
            type = gp.getPieceType();
        }

        /** An equality method. */
        public boolean equals (GunneryPiece gp) {
            // Overloads rather than overrides equals(Object). It compares start position and type
            // only, not direction or current position.
            return (x == gp.getStartX()) && (y == gp.getStartY()) && (type == gp.getPieceType());
        }
    }

    /** An empty constructor used for unserialization. */
    public GunneryBoard ()
    {
    }

    /** Construct a gunnery board from the given configuration. */
    public GunneryBoard (GunneryConfig config)
    {
        // One cannon per vessel cannon id. Null board data makes the constructor lay out a fresh
        // board.
        this(config.vesselCannonIds.length, config.maxArrows, null);
    }

    /** Construct a gunnery board setting up cannons that exist on the vessel object. */
    public GunneryBoard (GunneryConfig config, SailingVesselObject svobj)
    {
        this(config);

        setupCannonsFromVessel(config, svobj);
    }

    /** Set the number of cannon balls. */
    public void setCannonBalls (int num)
    {
        // Only the supply changes; balls already on the board stay counted in _ballsOut.
        _balls = num;
        DutyLog.info("BALLS: Balls set [balls=" + _balls + ", out=" + _ballsOut + "].");
    }

    /** Setup cannons as required from vessel object. */
    public void setupCannonsFromVessel (GunneryConfig config, SailingVesselObject svobj)
    {
        Cannon cannon;
        int piececode;
        for (int ii = 0; ii < config.vesselCannonIds.length; ii++) {
            cannon = svobj.cannons[config.vesselCannonIds[ii]];
            Cannon2 gunCannon = getCannon(ii);

            boolean leftside = (ii % 2) == 0;
            // The column steps outward before each use. Slots 0,1,2 therefore land on columns
            // 3,2,1 on the left side and 9,10,11 on the right, the cells createBoard() gave this
            // cannon.
            int xx = leftside ? 4 : 8;
            
            for (int slot = 0; slot < 3; slot++) {
                if (leftside) {
                    xx --;
                } else {
                    xx ++;
                }

                // Vessel slot codes map to piece types as 1→22, 2→23 and 3→21.
                // getVesselCannonEncoding() applies the reverse mapping.
                switch (cannon.getSlotContents(slot)) {
                case 1:
                    // powder
                    piececode = 22;
                    break;
                case 2:
                    // wadding
                    piececode = 23;
                    break;
                case 3:
                    // ball
                    piececode = 21;
                    break;
                case 4:
                    // broken: clear cannon and move to the next
                    gunCannon.clearSlots();
                    // continue proceeds to the following slot of this same cannon.
                    continue;
                default:
                    // slot is empty, move on to the next
                    continue;
                }

                // A resting piece is drawn only while the vessel's cannon is not loaded. The
                // Cannon2 receives the piece either way.
                if (!cannon.isLoaded()) {
                    setRestingPiece(xx, CANNON_ROWS[ii/2], piececode);
                }
                gunCannon.loadPiece(new GunneryPiece(piececode, xx, CANNON_ROWS[ii/2], -1), false);
            }
            gunCannon.setReady(false);
        }
    }

    /** Encode this cannon into a protocol-compatible cannon encoding. */
    public byte getVesselCannonEncoding (int cannonid)
    {
        int[] slots = new int[3];
        Cannon2 gunCannon = getCannon(cannonid);
        // State 5 encodes as broken with two empty slots, whatever the cannon holds.
        if (gunCannon.state == 5) {
            // code this cannon as broken
            slots[0] = 4;
            slots[1] = 0;
            slots[2] = 0;
        } else {
            if (gunCannon.gunked) {
                slots[0] = 4;
            }

            // A gunked cannon reports 4 in slot 0, so only slots 1 and 2 carry its pieces.
            for (int slot = (gunCannon.gunked ? 1:0); slot < 3; slot++) {
                GunneryPiece gp = gunCannon.getSlot(slot);
                if (gp == null) {
                    slots[slot] = 0;
                    continue;
                }
                switch (gp.getPieceType()) {
                case 21:
                    slots[slot] = 3;
                    break;
                case 22:
                    slots[slot] = 1;
                    break;
                case 23:
                    slots[slot] = 2;
                    break;
                default:
                    slots[slot] = 0;
                }
            }
        }

        return Cannon.encode(slots[0], slots[1], slots[2]);
    }

    /** Creates a board for the given cannons and arrows, building a fresh layout if no board data
     * is given. */
    protected GunneryBoard(int numCannons, int maxArrows, int[] board) {
        _numCannons = numCannons;
        _maxArrows = maxArrows;
        _board = board;
        _boardTime = 0;
        // setup() must run before both branches because it sets hei, which createBoard() and the
        // size check rely on.
        setup();
        if (_board == null) {
            createBoard();
        } else {
            // Supplied data must have exactly wid*hei cells for the height derived from the cannon
            // count; with 4 cannons that is 13*13 = 169.
            if (_board.length != (wid * hei)) {
                throw new IllegalArgumentException("Board does not match config!");
            }
        }
    }

    /** Common setup method for both constructors. */
    protected void setup () {
        _barrel = new Barrel(this);

        // -1 marks an empty arrow slot. setArrow() and the observer loop both skip such slots.
        _arrows = new int[_maxArrows];
        for (int ii = 0; ii < _maxArrows; ii++) {
            _arrows[ii] = -1;
        }

        // Any other count falls through into case 2, so it becomes 2 cannons and a 9-row board.
        // Each extra cannon pair adds 4 rows (2→9, 4→13, 6→17), which keeps the last used entry of
        // CANNON_ROWS inside the board.
        switch (_numCannons) {
        default:
            DutyLog.debug("Invalid number of cannons! Must be 2, 4, or 6 [was=" + _numCannons + "].");
            _numCannons = 2;
        case 2:
            hei = 9; break;
        case 4:
            hei = 13; break;
        case 6:
            hei = 17; break;
        }

        // create the cannons
        _cannons = new Cannon2[_numCannons];
        for (int ii = 0; ii < _numCannons; ii++) {
            _cannons[ii] = new Cannon2(ii, this);
            _cannons[ii].addObserver(this);
        }
    }

    /** Sets up the elements of the board. */
    protected void createBoard () {
        _board = new int[wid * hei];

        // sets up the cannons
        int cannon = 0;
        int nn = _numCannons / 2;
        for (int ii = 0; ii < nn; ii++) {
            int y = CANNON_ROWS[ii];
            int x = 1;
            // Each cannon pair shares one row. The even id fills columns 1..3 from the left edge,
            // and the odd id fills columns 11..9 from the right. The id goes in bits 8-15, so
            // cannon 1 on row 3 writes 0x11e at column 11.
            int cannonid = (cannon++) << 8;
            _board[(y * wid) + (x++)] = 0x1e | cannonid;
            _board[(y * wid) + (x++)] = 0x1f | cannonid;
            _board[(y * wid) + (x++)] = 0x20 | cannonid;
            x = 11;
            cannonid = (cannon++) << 8;
            _board[(y * wid) + (x--)] = 0x1e | cannonid;
            _board[(y * wid) + (x--)] = 0x1f | cannonid;
            _board[(y * wid) + (x--)] = 0x20 | cannonid;
        }
    }

    /** Populates the board, then scatters obstacles on it. */
    protected void populate () {
        super.populate();

        // add four random obstacles for each cannon
        int nn = (_numCannons * 4);
        for (int ii = 0; ii < nn; ii++) {
            int idx;

            do {
                // Retries random cells until obstacleOk() accepts one, so at least one permitted
                // empty cell must remain.
                idx = _rando.nextInt(_board.length);
            } while (!obstacleOk(idx));
            _board[idx] = 40;
        }
    }

    /** Adds a hole at a random free position on the board. */
    public void addHole ()
    {
        int idx;

        do {
            // Same retry as populate(); it never returns while no permitted empty cell is left.
            idx = _rando.nextInt(_board.length);
        } while (!obstacleOk(idx));

        _board[idx] = 41;
    }

    /** Determines if the specified x position is a cannon row. */
    protected boolean isCannonRow (int x) {
        // The argument is matched against row numbers, not columns.
        int nn = _numCannons / 2;
        for (int ii = 0; ii < nn; ii++) {
            if (CANNON_ROWS[ii] == x) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a reference to the barrel.
     */
    public Barrel getBarrel ()
    {
        return _barrel;
    }

    /**
     * Returns a reference to the cannon2 object.
     */
    public Cannon2 getCannon (int id)
    {
        return _cannons[id];
    }

    /** Adds an observer to the cannons. */
    public void addCannonObserver (CannonObserver observer)
    {
        for (int ii = 0; ii < _numCannons; ii++) {
            _cannons[ii].addObserver(observer);
        }
    }

    /** Determines if the specified piece/obstacle can be positioned at the specified idx in the
     * board. */
    protected boolean obstacleOk (int idx)
    {
        // see if the element is empty
        if (_board[idx] != 0) {
            return false;
        }

        int y = idx / wid;
        int x = idx % wid;

        // if we're in the barrel row or next to it, we cannot go
        if ((y == 6) || (y == 5) || (y == 7)) {
            return false;
        }

        // if we're in a cannon row, we must not be in an edge column
        if (isCannonRow(y)) {
            // The cannon cells are already rejected above as non-empty. Columns 0 and 12 are the
            // edges, and 4 and 8 sit right beside the cannon cells 1..3 and 9..11.
            return ((x != 0) && (x != (wid - 1)) && (x != 4) && (x != 8));

        } else {
            // if we're above a cannon row, we may not be on the edges
            if (isCannonRow(y+1)) {
                return ((x != 0) && (x != (wid - 1)));
            }
            // if we're below a cannon row, we may only be between cols
            if (isCannonRow(y-1)) {
                // Below a cannon row only columns 5..7 are allowed.
                return ((x > 4) && (x < 8));
            }
        }

        // otherwise, we can be on any piece of the board
        return true;
    }

    /** Resets the board and its time. */
    public void reset () {
        // clear resting pieces and arrows, keeping board elements and cannon ids
        for (int ii = 0; ii < _board.length; ii++) {
            // Keeps the low 16 bits (element and cannon id) and clears the resting piece and arrow
            // bytes.
            _board[ii] &= 0x0000FFFF;
        }
        _boardTime = 0;
    }

    /** Removes all remaining pieces from the board. */
    public void shutdown () {
        // Each ball still in flight is subtracted from _ballsOut so the ball count stays balanced.
        for (Iterator iter = _pieces.iterator(); iter.hasNext(); ) {
            GunneryPiece gp = (GunneryPiece)iter.next();
            // if this was a ball, return it to the general pool
            if (gp.getPieceType() == 21) {
                _ballsOut--;
                DutyLog.info("BALLS: Outball removed [balls=" + _balls + ", out=" + _ballsOut + "].");
            }
            gp.notifyMoved();
            iter.remove();
        }
    }

    /** Sets the observer of the board. */
    public void setObserver (BarrelListener listener)
    {
        _observer = listener;
    }

    /** Returns the number of cannons on this board. */
    public int getNumCannons ()
    {
        return _numCannons;
    }

    /**
     * Called at the specified timestamp to decide if a piece should be introduced into the board
     * at the barrel, and of which type.
     */
    public boolean checkAddPiece (int numpieces)
    {
        // are we already processing the maximum number of pieces?
        if ((numpieces == (2 * _numCannons)) || allCannonsBusy()) {
            // do nothing
            return false;
        }

        // Reached only while fewer than 2*_numCannons pieces are in flight (8 with 4 cannons) and
        // at least one cannon is not ready.
        int direction = _barrel.getMoveDirection();
        if (direction == -1) {
            // we shouldn't schedule a piece for moving
            return false;
        }

        // figure out what type of piece to output: the least common type in flight
        int[] counts = new int[4];
        int ii, jj;
        int piece = 0;
        for (ii = 0; ii < numpieces; ii++) {
            // Every piece type here must be 20..23, or the count index leaves the array. numpieces
            // must not exceed _pieces.size().
            counts[((GunneryPiece)_pieces.get(ii)).getPieceType()-20]++;
        }

        int numEach = _numCannons / 2;
        // Picks the lowest type code whose in-flight count equals ii, trying ii = 0 up to
        // numEach-1. With 4 cannons (numEach 2) and counts [1,1,2,2] for types 20..23, type 20 is
        // chosen. A type already numEach strong in flight is never picked.
        for (ii = 0; ii < numEach; ii++) {
            for (jj = 0; jj < 4; jj++) {
                if (counts[jj] == ii) {
                    int potential = jj + 20;

                    if (21 == potential) {
                        // keep balls in check
                        if (_balls > _ballsOut) {
                            _ballsOut ++;
                        } else {
                            continue;
                        }
                    }

                    piece = potential;
                    break; // from for jj
                }
            }
            if (piece != 0) {
                break; // from for ii
            }
        }

        if (piece == 0) {
            // if we got out of the for loop through no piece found, we fail
            return false;
        }

        GunneryPiece gp = new GunneryPiece(
            piece, Math.round(_barrel.getPosition()), BARREL_ROW, direction);

        _pieces.add(gp);
        _barrel.scheduleNext();

        if (_observer != null) {
            _observer.onPieceChanged(gp);
        }
        return true;
    }

    /** Returns true if all cannons are full and busy. */
    protected boolean allCannonsBusy () {
        for (int ii = 0; ii < _numCannons; ii++) {
            if (!_cannons[ii].isReady()) {
                return false;
            }
        }

        return true;
    }

    /** Checks if another piece will move into the same next x, y. */
    protected boolean piecesBlockInsert (int nextx, int nexty)
    {
        int nn = _pieces.size();
        for (int ii = 0; ii < nn; ii++) {
            GunneryPiece gp = (GunneryPiece)_pieces.get(ii);
            // Matches on target only, so any piece already heading for the cell blocks it.
            if (gp.getTargetX() == nextx &&
                gp.getTargetY() == nexty) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the board's concept of time.
     */
    public int getBoardTime () {
        return _boardTime;
    }

    /** Encodes a board level coordinate into a position. */
    public int encodeCoordinate (int x, int y) {
        // For example (5,3) becomes 3*13+5 = 44.
        return (y * wid) + x;
    }

    /**
     * Drive the board forwards to a specific time value.
     */
    public void tickTo (int timestamp)
    {
        if (_boardTime > timestamp) {
            // Board time only moves forward. Replaying earlier states needs a fresh board.
            throw new IllegalArgumentException("GunneryBoard cannot go back in time " +
                                               "[boardTime=" + _boardTime + ", " +
                                               "tickTo=" + timestamp + "].");
        }

        while (_boardTime < timestamp) {
            tick();
        }
    }

    /**
     * Advances the board by one tick.
     */
    public void tick () {
        _boardTime++;

        // tick the barrel forwards
        _barrel.tick(this);

        // add a new piece if one is due; it is not moved until the next tick
        int nn, ii;
        nn = _pieces.size();
        checkAddPiece(nn);

        // and move the pieces around
        for (ii = 0; ii < nn; ii++) {
            GunneryPiece gp = (GunneryPiece)_pieces.get(ii);
            if (gp.moveOnBoard(this)) {
                // if it happens to be a ball, reinject the ball into general supply
                if (gp.getPieceType() == 21) {
                    _ballsOut--;
                    DutyLog.info("BALLS: Outball removed [balls=" + _balls + ", out=" + _ballsOut +"].");
                }

                // and let it know to clean up
                gp.notifyMoved();
                // ii and nn step back so the piece shifted into slot ii is not skipped.
                _pieces.remove(ii);
                ii--;
                nn--;
            }
        }

        // now resolve pieces that bounce off each other
        processDirectBounces();
        // Direct bounces are settled first. Half bounces then split pieces that still aim at the
        // same cell.
        processHalfBounces();

        // and notify them about any elemental changes along the way
        nn = _pieces.size();
        for (ii = 0; ii < nn; ii++) {
            GunneryPiece gp = (GunneryPiece)_pieces.get(ii);
            gp.notifyChanged();
        }
    }

    /** Asks the barrel about a piece moving from x, y to nextx, nexty. */
    public boolean barrelBlocksPiece (int x, int y, int nextx, int nexty)
    {
        return _barrel.isMoveAllowed(x, y, nextx, nexty);
    }

    /** Processes direct bounces, i.e, two pieces with EXACTLY equal paths. */
    protected void processDirectBounces ()
    {
        int nn = _pieces.size();
        // Caps the passes at max(16, n²), for example 25 with 5 pieces, since flips can keep
        // producing new pairs. Once the cap is reached, overlapping pieces are deleted instead.
        int maxloops = Math.max(16, nn * nn);
        int loopcount = 0;

        int numbouncers = 0;

        do {
            // process bounce
            int ii, jj;
            for (ii = 0; ii < nn; ii++) {
                GunneryPiece gp = (GunneryPiece)_pieces.get(ii);
                for (jj = ii+1; jj < nn; jj++) {
                    GunneryPiece gp2 = (GunneryPiece)_pieces.get(jj);
                    if (gp.isSameRoute(gp2)) {
                        _bouncePieces.add(gp);
                        _bouncePieces.add(gp2);
                        break; // from jj loop
                    }
                }
            }

            // now reverse them, this may result in a different set, next loop.
            numbouncers = _bouncePieces.size();
            // The first pass passes true to reverseAndAdvance and later passes pass false.
            for (ii = 0; ii < numbouncers; ii++) {
                ((GunneryPiece)_bouncePieces.get(ii)).reverseAndAdvance(this, (loopcount == 0));
            }
            _bouncePieces.clear();

            if (loopcount++ == maxloops) {
                if (!removeOverlappingPieces()) {
                    DutyLog.debug("Maximum number of direct bounces iterated and no overlapping pieces found!!");
                }
                // and break anyway
                break;
            }

            // keep looping as long as we have to flip something
        } while (numbouncers > 0);
    }

    /** This will be in charge of making half-bounces happen. */
    protected void processHalfBounces ()
    {
        // In certain configurations, many bounces will happen all at once, this
        // must be considered in the following algorithm.

        int nn = _pieces.size();
        int maxloops = Math.max(16, nn * nn);
        int numbouncers = 0;
        int loopcount = 0;

        do {
            for (int xx = 0; xx < wid; xx++) {
                for (int yy = 0; yy < hei; yy++) {
                    GunneryPiece gp = null;
                    boolean added = false;
                    // No piece is removed during these passes, so nn stays valid for every pass.
                    for (int ii = 0; ii < nn; ii++) {
                        GunneryPiece gp2 = (GunneryPiece)_pieces.get(ii);
                        // When two or more pieces target one cell, all of them are toggled,
                        // including the first one found.
                        if ((gp2.getTargetX() == xx) && (gp2.getTargetY() == yy)) {
                            if (gp == null) {
                                gp = gp2;
                            } else {
                                // else if we've previously found one in the same location,
                                // only add gp2, because gp was already found.
                                _bouncePieces.add(gp2);
                                added = true;
                            }
                        }
                    }
                    // if we found and added entries, we add the initial one, because
                    // we will have to flip it again.
                    if (added) {
                        _bouncePieces.add(gp);
                    }
                }
            }

            numbouncers = _bouncePieces.size();

            for (int ii = 0; ii < numbouncers; ii++) {
                ((GunneryPiece)_bouncePieces.get(ii)).toggleReverse(this);
            }
            _bouncePieces.clear();

            if (loopcount++ == maxloops) {
                if (!removeOverlappingPieces()) {
                    DutyLog.debug("Maximum number of half bounces iterated and no overlapping pieces found!!");
                }
                // and break anyway
                break;
            }

        } while (numbouncers > 0);
    }

    /** Removes pieces that overlap. It is only required if max loop count is reached, when doing
     * crazy bouncy stuff on the board. */
    protected boolean removeOverlappingPieces () {
        boolean removed = false;
        int ii, jj;
        int nn = _pieces.size();

        for (ii = 0; ii < nn; ii++) {
            GunneryPiece gp = (GunneryPiece)_pieces.get(ii);
            for (jj = ii+1; jj < nn; jj++) {
                GunneryPiece gp2 = (GunneryPiece)_pieces.get(jj);
                // The earlier piece of a pair is kept and the later one removed. A removed ball
                // goes back to the supply count.
                if (gp.isTargetOf(gp2)) {
                    DutyLog.info("Found an overlapping piece.");

                    if (gp2.getPieceType() == 21) {
                        _ballsOut --;
                        DutyLog.info("BALLS: Outball removed [balls=" + _balls + ", out=" +
                            _ballsOut + "].");
                    }

                    // remove it
                    _pieces.remove(gp2);
                    gp2.notifyMoved();
                    nn--;
                    // jj steps back because the removal shifts the next piece into slot jj.
                    jj--;
                    removed = true;
                }
            }
        }
        return removed;
    }

    /** Returns the element stored in the specified position. */
    public int getBoardElement (int x, int y)
    {
        if ((x < 0) || (x >= wid) || (y < 0) || (y >= hei)) {
            return 41;
        }

        int raw = getRaw(x, y);
        int element = boardElement(raw);

        return element;
    }

    /**
     * Returns true if the specified location cannot be walked upon by a piece.
     */
    public boolean isBlocked (int x, int y)
    {
        // Only cannon cells (30-32) and obstacles (40) block. Holes (41) and empty cells do not.
        if ((x < 0) || (y < 0) || (x >= wid) || (y >= hei)) { return true; }
        // the switch is inversed. If it's one of the listed boardElements, we are blocked
        switch(getBoardElement(x, y)) {
        case 30: // fall through
        case 31: // fall through
        case 32: // fall through
        case 40:
            return true;
        default:
            return false;
        }
    }

    /** Sets the specified board element. This element may get retrieved using getBoardElement. */
    protected void setBoardElement (int x, int y, int element) {
        int idx = y * wid + x;
        // strip the low byte then OR with the new element
        _board[idx] = (_board[idx] & (~MASK)) | element;
        if (_observer != null) {
            _observer.onPositionChanged(x, y);
        }
    }

    /** Returns an identifier for the arrow present at the specified position, or 0. */
    public int getArrow (int x, int y) {
        return arrow(getRaw(x, y));
    }

    /** Returns an identifier for the arrow present at the specified board entry, or 0. */

    public int getArrow (int idx)
    {
        return arrow(_board[idx]);
    }

    /**
     * Determines if an arrow can be placed in the specified location.
     */
    public boolean canPlaceArrow (int x, int y)
    {
        return (x >= 0) && (x < wid) && (y >= 0) && (y < hei) &&
            (getBoardElement(x, y) == 0);
    }

    /** Sets an arrow at a specific x, y. */
    public void setArrow (int x, int y, int arrow) {
        setArrow(y * wid + x, arrow);
    }

    /** Returns the order in which this arrow was set, so we may keep the arrow list updated. */
    public int getArrowOrder (int idx)
    {
        // Slot 0 is the newest arrow. -1 means no listed arrow sits at idx.
        for (int ii = 0; ii < _maxArrows; ii++) {
            if (_arrows[ii] == idx) {
                return ii;
            }
        }

        return -1;
    }

    /** Sets an arrow at a specific idx. */
    public void setArrow (int idx, int arrow) {
        int oldposition = getArrowOrder(idx);
        if (oldposition == -1) {
            // this is a new arrow alright, so clear the oldest arrow
            int oldidx = _arrows[_maxArrows - 1];
            if (oldidx != -1) {
                // and notify
                _board[oldidx] &= 0x00FFFFFF;
                if (_observer != null) {
                    _observer.onPositionChanged(oldidx % wid, oldidx / wid);
                }
            }
        }

        // shift the older arrows down, skipping over this arrow's old slot
        int offset = (oldposition == -1) ? 1 : 0;
        // Worked example with three slots [a,b,c]. A new arrow x leaves offset 1 and yields
        // [x,a,b]; c's arrow byte was already cleared above. Re-placing b (old slot 1) copies c
        // into slot 2, meets its own old slot at target 1, skips over it to a, and yields [b,a,c].
        // An index already in the list moves to the front instead of appearing twice.
        int ii = _maxArrows - 1;
        while (true) {
            int target = ii - offset;
            if (target == oldposition) {
                offset++;
                target--;
            }

            if (target < 0) {
                break;
            }
            _arrows[ii] = _arrows[target];
            ii--;
        }

        // and make our arrow idx first in line
        _arrows[0] = idx;

        // Arrow codes take the top byte. A code with bit 7 set makes the int negative, but arrow()
        // masks after shifting, so it still reads back as 0..255.
        _board[idx] = (_board[idx] & 0x00FFFFFF) | arrow << 24;

        if (_observer != null) {
            for (ii = 0; ii < _maxArrows; ii++) {
                int index = _arrows[ii];
                if (index != -1) {
                    _observer.onPositionChanged(index % wid, index / wid);
                }
            }
        }
    }

    /** Clears the resting piece from a specific cannon. */
    public void clearRestingFromCannon (int cannonid) {
        // for each spot on the row, we remove any resting piece
        int yy = CANNON_ROWS[cannonid / 2];
        for (int xx = 0; xx < wid; xx++) {
            if (getCannonId(xx, yy) == cannonid) {
                setRestingPiece(xx, yy, 0);
            }
        }
    }

    public int getRestingPiece (int x, int y)
    {
        return restingPiece(getRaw(x, y));
    }

    public void setRestingPiece (int x, int y, int piece) {
        int idx = y * wid + x;
        // strip the resting piece byte then OR with the new piece
        _board[idx] = (_board[idx] & (~0x00FF0000)) | piece << 16;
        if (_observer != null) {
            _observer.onPositionChanged(x, y);
        }
    }

    /**
     * Returns the cannon id stored at a specific position.
     */
    public int getCannonId (int x, int y)
    {
        return cannonId(getRaw(x, y));
    }

    protected int getRaw (int idx)
    {
        return _board[idx];
    }

    protected int getRaw (int x, int y)
    {
        return getRaw((y * wid) + x);
    }

    protected static int boardElement (int raw)
    {
        return (raw & MASK);
    }

    protected static int cannonId (int raw)
    {
        // Shift then mask isolates one byte. Raw 0x0A15011E gives element 0x1E, cannon 1, resting
        // piece 0x15 and arrow 0x0A.
        return (raw >> 8) & MASK;
    }

    protected static int restingPiece (int raw)
    {
        return (raw >> 16) & MASK;
    }

    protected static int arrow (int raw)
    {
        return (raw >> 24) & MASK;
    }

    /** Returns the board array. */
    public int[] getBoard () {
        return _board;
    }

    // from CannonObserver
    public void stateChanged (Cannon2 gunCannon)
    {
        // if the cannon is being loaded, drop the number of balls
        if (gunCannon.state == 2) {
            // Entering state 2 takes one ball out of the supply.
            _balls--;
            DutyLog.info("BALLS: Cannon loaded [balls=" + _balls + ", out=" + _ballsOut + "].");
        }
    }

    // from CannonObserver
    public void pieceLoaded (boolean properly, int type)
    {
        // do nothing, we know the piece already.
        return;
    }

    /** Vocally dumps extra debugging information. */
    public void dump () {
        dumpAndCompare(null);
    }

    /** Vocally dumps an incredible booming magnitude of information to the console, then compares
     * with a possible different status board. */
    public void dumpAndCompare (Board other) {
        if ((other != null) && !(other instanceof GunneryBoard)) {
            throw new IllegalArgumentException("Can't compare gunnery board to non gunnery board.");
        }

        GunneryBoard gother = (GunneryBoard)other;

        for (int y = 0, index = 0; y < hei; y++) {

            StringBuffer buf = new StringBuffer();
            for (int x = 0; x < wid; x++) {
                // Each row prints this board's character and, when given, the other board's
                // character for the same cell side by side.
                buf.append(dumpFormat(index));
                if (gother != null) {
                    buf.append(gother.dumpFormat(index));
                }
                index ++;
            }
            DutyLog.warning(buf.toString());
        }
    }

    /** Transforms a boardIdx into a single character, for dumping. */
    protected String dumpFormat (int boardidx) {
        int raw = _board[boardidx];
        
        // Precedence: a resting piece, else a piece in motion whose start is this cell, then an
        // arrow, then the element. " " appears only for an all-zero cell, and "?" for anything
        // else left over.
        int piece = restingPiece(raw);
        if (piece == 0) {
            // A clone has no live pieces, so its debug snapshots are searched instead.
            ArrayList list = _pieces;
            if (_piecesDebug != null) {
                list = _piecesDebug;
            }

            // determine if there are any pieces in motion here
            int y = boardidx / wid;
            int x = boardidx % wid;
            int nn = list.size();
            for (int ii = 0; ii < nn; ii++) {
                Object o = list.get(ii);

                if (o instanceof GunneryPiece) {
                    GunneryPiece gp = (GunneryPiece)o;

                    if (gp.getStartX() == x && gp.getStartY() == y) {
                        piece = gp.getPieceType();
                        break;
                    }
                } else {
                    PieceDebug pd = (PieceDebug)o;
                    if (pd.x == x && pd.y == y) {
                        piece = pd.type;
                        break;
                    }
                }
            }
        }

        switch (piece) {
        case 0:
            break; // on fall through
        case 20:
            return "2";
        case 21:
            return "s";
        case 22:
            return "p";
        case 23:
            return "w";
        default:
            DutyLog.debug("unknown piece : " + piece);
        }

        switch (arrow(raw)) {
        case 0:
            break; // on fall through
        case 10:
            return "^";
        case 11:
            return ">";
        case 12:
            return "v";
        case 13:
            return "<";
        default:
            DutyLog.debug("unknown arrow : " + arrow(raw));
        }

        switch (boardElement(raw)) {
        case 0:
            break; // on fall through
        case 30:
        case 31:
        case 32:
            return "_";
        case 40:
            return "#";
        case 41:
            return "*";
        default:
            DutyLog.debug("unknown element: " + boardElement(raw));
        }

        // if the raw is 0, we are actually empty
        if (raw == 0) {
            return " ";
        }

        // if we're here, something's up
        return "?";
    }

    /** Compares this board to another one by iterating over every cell, as well as the barrel, and
     * over each piece. */
    public boolean equals (Board other) {
        // This overloads equals rather than overriding equals(Object), so collections and
        // equals(Object) callers never reach it.
        if (!(other instanceof GunneryBoard)) {
            // can't compare to different board types
            return false;
        }
        GunneryBoard gother = (GunneryBoard)other;

        // first, check all tiles.
        for (int ii = 0; ii < _board.length; ii++) {
            if (_board[ii] != gother._board[ii]) {
                DutyLog.debug("Resting piece or board structure difference.");
                return false;
            }
        }

        // then compare barrel pieces
        float ourBarrel = (_barrel != null) ? _barrel.getPosition() : _barrelDebugPos;
        // A board without a barrel, such as one built by the empty constructor, compares using its
        // recorded debug position.
        float theirBarrel = (gother._barrel != null) ?
            gother._barrel.getPosition() : gother._barrelDebugPos;
            
        if (ourBarrel != theirBarrel) {
            DutyLog.debug("Barrels don't match! [us=" + ourBarrel  + ", them=" + theirBarrel + "].");
            return false;
        }

        // then all pieces
        int ourSize = _pieces.size();
        // The other board's pieces come from _piecesDebug, which only clone() fills, so the other
        // board must be a clone.
        int theirSize = gother._piecesDebug.size();

        if (ourSize != theirSize) {
            DutyLog.debug("Sized differently! [us=" + ourSize + ", them=" + theirSize + "].");
            return false;
        }
        
        for (int ii = 0; ii < ourSize; ii++) {
            GunneryPiece gp = (GunneryPiece)_pieces.get(ii);
            PieceDebug pd = (PieceDebug)gother._piecesDebug.get(ii);

            if (!pd.equals(gp)) {
                DutyLog.debug("Piece difference [us=(" + gp.getStartX() + ", " + gp.getStartY() + ", " +
                    "dir=" + gp._direction + ", type=" + gp.getPieceType() + "), them=(" + pd.x +
                    ", " + pd.y + ", type=" + pd.type + ")].");
                return false;
            }
        }

        return true;
    }

    /** Clones the board data, and records the barrel position and pieces for debugging. */
    public Object clone ()
    {
        int[] data = new int[_board.length];
        // The cell array is copied so the clone never shares cells with this board. Moving pieces
        // survive only as PieceDebug snapshots of start position and type, and ball counts are not
        // carried over.
        System.arraycopy(_board, 0, data, 0, _board.length);

        // This constructor runs setup(), so the clone gets its own fresh barrel, cannons and arrow
        // list.
        GunneryBoard gb = new GunneryBoard(_numCannons, _maxArrows, data);
        gb._boardTime = _boardTime;
        gb._barrelDebugPos = _barrel.getPosition();
        
        StreamableArrayList list = gb._piecesDebug = new StreamableArrayList();
        
        int nn = _pieces.size();
        for (int ii = 0; ii < nn; ii++) {
            list.add(new PieceDebug((GunneryPiece)_pieces.get(ii)));
        }
        
        return gb;
    }

    /** Extra debugging information to examine differences between peer-based boards and expected
     * boards. */
    protected float _barrelDebugPos = -1;

    /** Extra debugging information to examine differences between peer-based boards and expected
     * boards. */
    protected StreamableArrayList _piecesDebug;

    /** A custom de-serializer for reading. */
    public void readObject (ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // Only non-transient fields are read here. Cannons, barrel, arrow list and ball counts are
        // not restored by this method.
        in.defaultReadObject();
    }

    /** The actual board. Each cell holds: bits 0-7 : board element | bits 8-15 : cannon id
     * bits 16-23 : resting piece | bits 24-31 : arrow */
    protected int[] _board;

    /** An observer for this board, notified if any data gets updated. */
    protected transient BarrelListener _observer = null;

    /** The cannons on this board, in order of their ID! */
    protected transient Cannon2[] _cannons;

    /** The number of cannons on this board. */
    protected int _numCannons;

    // various definitions of the board
    public static final int wid = 13;
    public int hei;
    public static final int BARREL_ROW = 6;

    // we have a maximum height of 17
    protected static final int[] CANNON_ROWS = { 3, 9, 13 };
    protected static final int[] CANNON_END_COLS = { 3, 9 };

    /** The maximum number of arrows in the arrow list. */
    protected int _maxArrows;

    /** The barrel that sends pieces onto the board. */
    protected transient Barrel _barrel;

    /** The list of all arrows on the board, newest first. */
    protected transient int[] _arrows;

    /** Pieces currently moving on the board. */
    protected transient ArrayList _pieces = new ArrayList();

    /** Pieces that need to be flipped around. We preallocate this array since there will be some
     * action here. */
    protected transient ArrayList _bouncePieces = new ArrayList();

    /** The board time, updated as the board ticks. */
    protected int _boardTime = 0;

    /** The number of balls. */
    protected transient int _balls;
    
    /** The number of balls that are currently out on the board. */
    protected transient int _ballsOut;

    protected static final int MASK = 0x000000FF;

    /** The maximum height supported by this board. */
    protected static final int MAXIMUM_HEI = 17;
}
