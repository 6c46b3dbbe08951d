package com.garrotia.yohoho.puzzle.duty.bilge;

/**
 * Marks the parts of the bilge puzzle that work on its board: its piece rules and its scoring.
 */
public interface BilgeBoardData
{
}
