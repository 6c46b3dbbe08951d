// Stand-in for the pair of ints (comparable, usable as a hash key).
package com.samskivert.util;

public class ih extends IntTuple
{
    public ih (int left, int right) {
        super(left, right);
    }

    public ih () {
    }
}
