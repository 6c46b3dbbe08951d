package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.puzzle.drop.data.blb;

/**
 * The drop rules of the sail game.
 */
public class SailDropRules implements blb
{
    // documentation inherited
    public boolean a ()
    {
        // Both answers are constant, so these rules hold no state.
        return true;
    }

    // documentation inherited
    public boolean b ()
    {
        return false;
    }
}
