/*
 * Drop policy whose two checks return constants, true from a and false from b, without consulting
 * any state.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.puzzle.drop.data.blb;

public class SwordDropPolicy implements blb
{
    // documentation inherited
    public boolean a ()
    {
        return true;
    }

    // documentation inherited
    public boolean b ()
    {
        return false;
    }
}
