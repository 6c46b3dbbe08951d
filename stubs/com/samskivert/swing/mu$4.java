// Stand-in for the obfuscated samskivert observer operation.
package com.samskivert.swing;

public interface mu$4
{
    boolean a (Object observer);
}
