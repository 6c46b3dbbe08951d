package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.garrotia.yohoho.puzzle.duty.data.DutyPuzzleObject;

/**
 * Contains the distributed state of the carpentry game.
 */
public class CarpentryObject extends DutyPuzzleObject
{
}
