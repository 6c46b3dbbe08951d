package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.puzzle.drop.data.a2x;

/**
 * Sail-specific extension of {@link a2x}.
 */
public interface SailTarget extends a2x
{
}
