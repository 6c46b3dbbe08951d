/*
 * Fixed primary and secondary slot numbers for implementing classes, added to whatever a2x
 * declares.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.puzzle.drop.data.a2x;

public interface SwordBoardConstants extends a2x
{
	public static final int[] primarySlots = new int[] { 0, 4, 12 };
	public static final int[] secondarySlots = new int[] { 24, 28, 34, 38 };
}
