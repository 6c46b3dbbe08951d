package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.garrotia.puzzle.data.Board;
import com.garrotia.yohoho.puzzle.duty.DutyLog;

import java.awt.Point;

/**
 * Represents the full puzzle state for one user.
 */
public class CarpentryBoard extends Board
{
    /**
     * The number of tools in a player's toolbox.
     */
    public static final int NUM_TOOLS = 3;

    /**
     * The number of ongoing holes in the ground to fill.
     */
    public static final int NUM_HOLES = 4;

    /**
     * The area associated with each hole.
     */
    public static final int AREA_PER_HOLE = 10;

    /**
     * Returns the tool in the specified slot as an encoded
     * {@link ToolShape} and orientation.
     */
    public byte getTool (int slot)
    {
        return _toolbox[slot];
    }

    /**
     * Returns the slot containing the tool with the specified encoded
     * {@link ToolShape} and orientation or <code>-1</code> if no tool with
     * that encoding exists in the toolbox.
     */
    public int getToolIndex (byte encshape)
    {
        for (int tt = 0; tt < NUM_TOOLS; tt++) {
            byte tool = _toolbox[tt];
            if (tool == encshape) {
                return tt;
            }
        }
        return -1;
    }

    /**
     * Returns a reference to the requested hole.  Do modify with care.
     */
    public Hole getHole (int slot)
    {
        return _holes[slot];
    }

    /**
     * Returns the index of the requested hole if it exists, or -1 if no hole
     * object has this requested id.
     */
    public int getHoleIndex (int holeId)
    {
        for (int hh = 0; hh < NUM_HOLES; hh++) {
            if (_holes[hh].getHoleId() == holeId) {
                return hh;
            }
        }
        return -1;
    }

    /**
     * Returns true if the specified hole id is valid for this class (does
     * _holes array contain a Hole object with this id?)
     */
    public boolean isValidHoleId(int holeId)
    {
        return -1 != getHoleIndex(holeId);
    }

    @Override // from Board
    protected void populate ()
    {
        super.populate();

        for (int tt = 0; tt < NUM_TOOLS; tt++) {
            populateNextTool(tt);
        }

        for (int hh = 0; hh < NUM_HOLES; hh++) {
	    _holes[hh] = getNextHole();
	}
    }

    /**
     * Returns the next hole that should be added to the ground.
     */
    protected Hole getNextHole ()
    {
	// The area range widens by one on each side per three perfect holes. With none, every area is
	// 6. After 3 perfects it is 5 to 7. The floor stops at 4 after 6 perfects, and the cap stops
	// at 14 after 24.
	int vmargin = Math.max(4, 6 - (_perfectHoles / 3));
	int vmax = Math.min(14, 6 + (_perfectHoles / 3));
	int area = _rando.nextInt(vmax - vmargin + 1) + vmargin;
	// Ids start at 1 and only grow, so getHoleIndex finds at most one slot.
	return new Hole(area, getRandom(), (++_holesGenerated));
    }

    /**
     * Populates the specified tool slot with the next tool.
     */
    public void populateNextTool (int slot)
    {
        int shape = -1;
    	do {
    	    shape = -1;
    	    // rt lies in [0, total weight); the first running total above rt wins. Each shape's
    	    // chance is therefore proportional to its frequency.
    	    int rt = _rando.nextInt(PIECE_PICKING[12]);
    	    for (int si = 0; si < 13; si ++) {
                if (rt < PIECE_PICKING[si]) {
                    shape = si;
                    break;
                }
    	    }
        } while (shape == 12 &&
    	        -1 != getToolIndex((byte) 25));
        if (shape == -1) {
            DutyLog.debug("How the hell did this happen?");
            return;
        }

        byte grain;
        // These shape codes always get grain 1; the rest get 0 or 1 at random.
        switch (ToolShape.SHAPE_CODES[shape]) {
        case '0':
        case 'n':
        case 'i':
        case 'l':
        case 'y':
            grain = 1;
            break;
        default:
            grain = (byte) _rando.nextInt(2);
        }

        // Shape sits above the low grain bit; shape 5 with grain 1 encodes as 11.
        _toolbox[slot] = (byte) ((shape << 1) | grain);
    }

    /**
     * Called when a hole has a piece fill it.
     */
    public int pieceWillApply (int holedex)
    {
	int debt = 0;
	for (int h = 0; h < NUM_HOLES; h++) {
	    if (h == holedex) {
		_holes[h].pieceWillApply();
	    } else {
		// Every hole that missed this piece adds its own debt.
		debt += _holes[h].pieceNotApplied(getRandom());
	    }
	}

        // any debt breaks the run of perfect fills
        if (debt != 0) {
            _consecPerfects = 0;
        }

        return debt;
    }

    /**
     * Called after a piece has filled a hole to check if we have
     * a 'perfect' fill.  Returns the number of preceding consecutive
     * perfects if the last piece was perfect, and otherwise resets the
     * statistic and returns zero.
     */
    public int checkPerfectBonus (int holedex)
    {
        if (_holes[holedex].isPerfect()) {
            _perfectHoles++;
            _consecPerfects++;
            // The first perfect in a run returns 0; a third in a row returns 2.
            return _consecPerfects - 1;

        } else {
            _consecPerfects = 0;
            return 0;
        }
    }

    /**
     * Check our set of holes, and if two holes have been filled,
     * re-distribute the holes among the open slots.
     */
    public Point checkForNewHoles ()
    {
	boolean fillLowX = _holes[0].isFilled();
	boolean fillHigX = _holes[1].isFilled();
	boolean fillLowY = _holes[2].isFilled();
	boolean fillHigY = _holes[3].isFilled();

	int trX = 0, trY = 0;

	// check vertical filling
	if (fillLowX && fillHigX) {
	    trY = -1;
	    _holes[0] = null;
	    _holes[1] = null;

	} else if (fillLowY && fillHigY) {
	    trY = 1;
	    _holes[2] = null;
	    _holes[3] = null;
	}

	if (fillLowX && fillLowY) {
	    trX = -1;
	    _holes[0] = null;
	    _holes[2] = null;

	} else if (fillHigX && fillHigY) {
	    trX = 1;
	    _holes[1] = null;
	    _holes[3] = null;
	}

	// Slots form a 2x2 grid indexed column + 2 * row, so slots 0 and 1 share a row. Clearing row 0
	// and column 0 together gives shft = -1 + 2 * -1 = -3. Slot 3 then moves into slot 0, and
	// slots 1 to 3 get new holes.
	int shft = trX + (2 * trY);
	if (shft != 0) {
	    int ihi, ilo, inv;
	    // The walk runs away from the sources so each hole is read before its slot is overwritten.
	    // A negative shift reads higher indexes, so it walks upward.
	    if (shft < 0) {
		ihi = NUM_HOLES;
		ilo = 0;
		inv = 1;
	    } else {
		ihi = -1;
		ilo = NUM_HOLES - 1;
		inv = -1;
	    }

	    for (int h = ilo; h != ihi; h+=inv) {
		int ah = h - shft;
		if (ah >= 0 && ah < NUM_HOLES && _holes[ah] != null) {
		    _holes[h] = _holes[ah];
		} else {
		    _holes[h] = getNextHole();
		}
	    }

	}

	// The grid shift applied, (0, 0) when no row or column cleared.
	return new Point(trX, trY);
    }

    /**
     * Not implemented; only logs a notice.
     */
    public void dump ()
    {
        DutyLog.debug("CarpentryBoard.dump() not implemented.");
    }

    /**
     * Dumps each hole and compares it with the matching hole of the
     * cloned board.
     */
    public void dumpAndCompare (Board clone)
    {
        for (int hh = 0; hh < NUM_HOLES; hh++) {
            _holes[hh].dumpAndCompare(((CarpentryBoard) clone)._holes[hh]);
        }
    }

    /**
     * Returns whether this board is equal to the other.
     */
    public boolean equals (Board other)
    {
    	if (!(other instanceof CarpentryBoard)) {
    	    return false;
    	}

    	CarpentryBoard cother = (CarpentryBoard) other;
    	for (int hx = 0; hx < NUM_HOLES; hx++) {
    	    Hole ohole = cother.getHole(hx);
    	    // Two null slots count as equal.
    	    if (!(_holes[hx] == null ? ohole == null : _holes[hx].equals(ohole))) {
    		return false;
    	    }
    	}
    	return true;
    }

    public Object clone()
    {
        CarpentryBoard cboard = new CarpentryBoard();
        // Only holes are copied; the toolbox and counters keep their defaults.
        cboard._holes = new Hole[NUM_HOLES];

        for (int hh = 0; hh < NUM_HOLES; hh++) {
            try {
                cboard._holes[hh] = (Hole) _holes[hh].clone();
            } catch (CloneNotSupportedException cnse) {
                // A hole that fails to clone leaves its slot null.
                DutyLog.debug("That's odd.");
            }
        }
        return cboard;
    }

    protected transient byte[] _toolbox = new byte[NUM_TOOLS];
    protected Hole [] _holes = new Hole[NUM_HOLES];

    protected transient int _holesGenerated = 0;
    protected transient int _perfectHoles = 0;
    protected transient int _consecPerfects = 0;

    /** An accumulation of frequencies to use when pseudo-randomly choosing
     * the next provided tool. */
    protected static final int[] PIECE_PICKING =
        new int[13];

    static {
        // Entry t holds the sum of frequencies 0 to t, so entry 12 is the total weight.
        int total = 0;
        for (int t = 0; t < 13; t++) {
            total += ToolShape.FREQUENCIES[t];
            PIECE_PICKING[t] = total;
        }
    }
}
