/*
 * Empty marker interface with no methods or constants.
 */
package com.garrotia.yohoho.puzzle.duty.carpentry;

public interface Placeable
{
}
