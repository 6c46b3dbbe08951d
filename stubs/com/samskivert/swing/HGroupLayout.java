// Stand-in for samskivert HGroupLayout under its obfuscated members (the code lives in db and GroupLayout).
package com.samskivert.swing;

public class HGroupLayout extends db
{
    public HGroupLayout (Policy policy, Policy offpolicy, int gap, Justification just) {
        super(policy, offpolicy, gap, just);
    }
}
