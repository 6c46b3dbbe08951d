// Stand-in for the interval listener (short name of IntervalListener).
package com.samskivert.util;

public interface bn extends IntervalListener
{
}
