// Stand-in for the interval manager (short name of IntervalManager).
package com.samskivert.util;

public class hh extends IntervalManager
{
    public static int a (bn listener, long delay, Object arg, boolean recur) {
        return register(listener, delay, arg, recur);
    }
}
