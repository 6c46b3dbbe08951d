// Stand-in for the obfuscated samskivert VGroupLayout: lays out components in a column.
package com.samskivert.swing;

public class c8 extends c9
{
    public c8 () { }

    public c8 (Policy policy) {
        this();
        _policy = policy;
    }

    public c8 (Policy policy, Justification just) {
        this(policy);
        _just = just;
    }

    public c8 (Policy policy, Policy offpolicy, int gap, Justification just) {
        this(policy, just);
        _offpolicy = offpolicy;
        _gap = gap;
    }
}
