// Stand-in for samskivert's Throttle, shadowing the served class: allows at most a given number of operations per period.
package com.samskivert.util;

public class Throttle
{
    public Throttle (int operations, long period) {
        _ops = new long[operations];
        _period = period;
    }

    /** Notes an operation at the given time unless that would exceed the limit; returns true if throttled. */
    public boolean a (long timeStamp) {
        // _lastOp indexes the oldest of the last _ops.length operations (0 = none yet)
        long oldest = _ops[_lastOp];
        if (oldest != 0 && timeStamp - oldest < _period) {
            return true;
        }
        _ops[_lastOp] = timeStamp;
        _lastOp = (_lastOp + 1) % _ops.length;
        return false;
    }

    protected long[] _ops;
    protected int _lastOp;
    protected long _period;
}
