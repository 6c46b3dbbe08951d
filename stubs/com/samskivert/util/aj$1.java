// Stand-in for the callback of a debug key chord.
package com.samskivert.util;

public interface aj$1
{
    void a ();
}
