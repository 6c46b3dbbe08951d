/*
 * Adds nothing to a2x; NaviBoardView and NaviControllerDelegate implement it.
 */
package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.puzzle.drop.data.a2x;

public interface NaviListener extends a2x
{
}
