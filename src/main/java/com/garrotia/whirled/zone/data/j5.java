/*
 * Declares no members of its own and only extends j6.
 */
package com.garrotia.whirled.zone.data;

import com.garrotia.whirled.data.j6;

public interface j5 extends j6
{
}
