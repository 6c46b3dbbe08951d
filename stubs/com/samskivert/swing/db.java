// Stand-in for the obfuscated samskivert HGroupLayout: lays out components in a row.
package com.samskivert.swing;

public class db extends c9
{
    public db () { _horiz = true; }

    public db (Policy policy) {
        this();
        _policy = policy;
    }

    public db (Policy policy, Justification just) {
        this(policy);
        _just = just;
    }

    public db (Policy policy, int gap, Justification just) {
        this(policy, just);
        _gap = gap;
    }

    public db (Policy policy, Policy offpolicy, int gap, Justification just) {
        this(policy, just);
        _offpolicy = offpolicy;
        _gap = gap;
    }
}
