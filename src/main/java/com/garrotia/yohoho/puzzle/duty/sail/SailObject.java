package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleObject;

/**
 * Contains state for a single game of Sail.
 */
public class SailObject extends DutyPuzzleObject
{
}
