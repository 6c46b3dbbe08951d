package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.puzzle.drop.data.bk7;

/**
 * Extends {@link bk7} for the sail game.
 */
public interface SailDropListener extends bk7
{
}
