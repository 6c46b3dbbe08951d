// Stand-in for the listener of an interval registered with the interval manager.
package com.samskivert.util;

public interface IntervalListener
{
    void intervalExpired (int id, Object arg);
}
