// Stand-in for the obfuscated samskivert IntField: a text field that holds an integer within bounds.
package com.samskivert.swing;

public class b7w extends IntField
{
    public b7w (int value, int min, int max) { super(value, min, max); }

    public int a () { return getValue(); }
}
