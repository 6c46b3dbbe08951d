package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.puzzle.drop.data.bk7;

/**
 * Configuration parameters for the puzzle.
 */
public interface SwordDropConfig extends bk7
{
    // no new configuration needed
}
