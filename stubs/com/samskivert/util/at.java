// Stand-in for the platform checks.
package com.samskivert.util;

public class at extends RunAnywhere
{
    /** Whether we run on Linux. */
    public static boolean c () {
        return isLinux();
    }
}
