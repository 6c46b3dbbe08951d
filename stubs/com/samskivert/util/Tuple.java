// Stand-in for samskivert's Tuple, shadowing the served class: a pair whose halves can also be set after construction.
package com.samskivert.util;

public class Tuple
{
    public Object left;
    public Object right;

    public Tuple (Object left, Object right) {
        this.left = left;
        this.right = right;
    }

    public Tuple () {
    }
}
