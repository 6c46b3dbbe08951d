// Stand-in for samskivert's Interval, shadowing the served class: an interval the interval manager calls back.
package com.samskivert.util;

public interface Interval extends bn
{
}
