// Stand-in for samskivert VGroupLayout as the served RuntimeAdjust editor calls it (the code lives in c8).
package com.samskivert.swing;

public class VGroupLayout extends c8
{
    public VGroupLayout (Policy policy) { super(policy); }

    public VGroupLayout (Policy policy, Policy offpolicy, int gap, Justification just) {
        super(policy, offpolicy, gap, just);
    }
}
