package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.puzzle.drop.data.blb;

/**
 * A no-op policy whose checks always return false.
 */
public class NullPolicy implements blb
{
    // documentation inherited from interface
    public boolean a ()
    {
        // Both checks return false unconditionally.
        return false;
    }

    // documentation inherited from interface
    public boolean b ()
    {
        return false;
    }
}
